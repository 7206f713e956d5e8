// Stand-in for the Vungle ad SDK (not served here): privacy settings the ad SDK passes on.
package com.vungle.ads;

public class VunglePrivacySettings {
    /**
     * Both setters store nothing.
     */
    public static void setCOPPAStatus(boolean coppa) {
    }

    public static void setGDPRStatus(boolean consent, String consentMessageVersion) {
    }
}
