// Stand-in for the Pangle ad SDK (not served here): set-up succeeds; no ad server is reached.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        // Succeeds at once on the caller's thread here, whereas Pangle starts its SDK in the
        // background.
        callback.success();
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
