/*
 * Bridges the ad SDK's initialization callback to CallbackRegistry.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Once the ad SDK is set up, the registered ad holders load again on the main thread.
 */
class InitializationListener(@JvmField val activity: Activity) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // runOnUiThread runs the block at once if already on the UI thread and otherwise posts it,
        // so the holders always reload on the UI thread.
        activity.runOnUiThread { CallbackRegistry.runAll() }
    }
}
