/*
 * Stand-in for the mobile-ads SDK's ad request, which the app calls under this obfuscated name.
 * Ads are not rebuilt here: see i.java.
 */
package b.b.b.a.a;

public class d {
    /** What the request carries: the agent that asks for the ad. */
    public final String a;

    d(String requestAgent) {
        this.a = requestAgent;
    }

    /** The request's builder. */
    public static class a_2 {
        private String requestAgent;

        /** Names the agent that asks for the ad. */
        public a_2 a(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public d a() {
            return new d(requestAgent);
        }
    }
}
