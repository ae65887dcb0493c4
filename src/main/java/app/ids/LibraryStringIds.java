package app.ids;

/**
 * Holds the same s1 to s7 values as StringIds. Both copies must change together, because each
 * constant is inlined into the code that uses it at compile time.
 */
public final class LibraryStringIds {

    /**
     * The string id for s1.
     */
    public static final int s1 = 2131558435;
    /**
     * The string id for s2.
     */
    public static final int s2 = 2131558436;
    /**
     * The string id for s3.
     */
    public static final int s3 = 2131558437;
    /**
     * The string id for s4.
     */
    public static final int s4 = 2131558438;
    /**
     * The string id for s5.
     */
    public static final int s5 = 2131558439;
    /**
     * The string id for s6.
     */
    public static final int s6 = 2131558440;
    /**
     * The string id for s7.
     */
    public static final int s7 = 2131558441;
}
