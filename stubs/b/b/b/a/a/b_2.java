/*
 * Stand-in for the mobile-ads SDK's ad listener, which the app calls under this obfuscated name.
 * Ads are not rebuilt here: see i.java.
 */
package b.b.b.a.a;

public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with the SDK's error code. */
    public void a(int errorCode) {
    }

    /** The ad has loaded. */
    public void d() {
    }
}
