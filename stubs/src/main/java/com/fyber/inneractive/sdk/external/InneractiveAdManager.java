// Stand-in for the Fyber ad SDK (not served here): privacy settings the ad SDK passes on.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    /**
     * All four calls are ignored here, whereas Fyber applies them to its ad requests.
     */
    public static void currentAudienceAppliesToCoppa() {
    }

    public static void currentAudienceIsAChild() {
    }

    public static void setGdprConsent(boolean consent) {
    }

    public static void clearGdprConsentData() {
    }
}
