// Stand-in for the AppLovin ad SDK (not served here): privacy settings the ad SDK passes on.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /**
     * Both settings are dropped here, whereas AppLovin keeps them and sends them with ad requests.
     */
    public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
