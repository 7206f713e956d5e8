// Stand-in for the Facebook SDK (the served one needs an app id and Facebook's servers): starting
// it only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // Only logs here, whereas Facebook's SDK starts up with the app's id.
        Log.d("FacebookSdk", "sdkInitialize");
    }
}
