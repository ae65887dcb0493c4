package app.resources;

/**
 * Its value lies well above every StringIds value, so it cannot collide with those ids.
 */
public final class PrefIds {

    /**
     * The preference id for pref_topview_settings.
     */
    public static final int pref_topview_settings =
            2131755009;
}
