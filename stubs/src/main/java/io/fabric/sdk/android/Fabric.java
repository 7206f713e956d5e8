// Stand-in for Fabric (not served here): starting its kits only writes them to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Returns void; the real with returns the Fabric.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "Initializing " + kit.getClass().getSimpleName());
        }
    }

    /** A Fabric kit (Crashlytics and the like). */
    public abstract static class Kit {
    }
}
