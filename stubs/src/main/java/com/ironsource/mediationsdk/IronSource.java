// Stand-in for the ironSource ad SDK (not served here): privacy settings the ad SDK passes on.
package com.ironsource.mediationsdk;

public class IronSource {
    /**
     * Both setters store nothing.
     */
    public static void setMetaData(String key, String value) {
    }

    public static void setConsent(boolean consent) {
    }
}
