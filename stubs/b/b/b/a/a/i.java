/*
 * Stand-in for the mobile-ads SDK's interstitial ad, which the app calls under this obfuscated name.
 * No ad network is reachable here, so no ad is rebuilt: a load answers the listener with a network
 * error and the ad never counts as loaded.
 */
package b.b.b.a.a;

import android.content.Context;

public class i {
    /** The SDK's error code for a load that could not reach the network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public String adUnitId;
    public b_2 listener;
    public final Loader a_5 = new Loader();

    /** Made with the activity that shows the ad. */
    public i(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return false;
    }

    /** Loads and shows the ad. */
    public class Loader {
        /** The request agent of the last load asked for. */
        public String requested;

        public void a(String request) {
            requested = request;
            if (listener != null) {
                listener.a(ERROR_CODE_NETWORK_ERROR);
            }
        }

        /** Shows a loaded ad; there is none to show. */
        public void c() {
        }
    }
}
