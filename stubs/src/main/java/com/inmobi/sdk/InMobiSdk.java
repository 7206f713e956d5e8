// Stand-in for the InMobi ad SDK (not served here): privacy and log settings the ad SDK passes on.
package com.inmobi.sdk;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    public enum LogLevel { NONE, DEBUG }

    /**
     * These setters store nothing.
     */
    public static void setIsAgeRestricted(boolean restricted) {
    }

    public static void updateGDPRConsent(JSONObject consent) {
    }

    public static void setLogLevel(LogLevel level) {
    }
}
