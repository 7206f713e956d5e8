// Stand-in for Amazon Publisher Services ads (not served here): set up once, reaches no server.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        // The app key and context are ignored here, whereas APS starts its SDK with them.
        if (instance == null) instance = new AdRegistration();
        return instance;
    }

    public static void useGeoLocation(boolean use) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }
}
