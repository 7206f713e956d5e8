// Stand-in for the Facebook SDK (the served one needs an app id and Facebook's servers): starting
// it only marks it started.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
        Log.d("FacebookSdk", "sdkInitialize");
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
