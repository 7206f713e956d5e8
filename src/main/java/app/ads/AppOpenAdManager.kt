/*
 * Drives app-open ads through the Adfurikun SDK and follows whether ad work is suspended. onStart
 * registers the manager in CallbackRegistry, then plays a prepared ad or starts loading one. run
 * is called through that registry; it records suspension in the shared LoadState and resets the
 * retry count to 3 when suspension ends. The nested listener owns the SDK ad object and reloads
 * after each close when its condition allows. onDestroy unregisters the manager, destroys that ad
 * and clears the listener, so a new listener must be set before ads can resume.
 */
package app.ads

import android.app.Activity
import android.content.Context
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAppOpenAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAppOpenAdListener
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError
import jp.tjkapp.adfurikunsdk.moviereward.AppOpenAdData
import app.coroutines.CoroutineBuilders

class AppOpenAdManager : AdCallback {
    @JvmField
    var listener: AppOpenListener? = null
    @JvmField
    val state = LoadState().apply { wasSuspended = CoroutineBuilders.isSuspended }
    @JvmField
    var retryCount = 3

    override fun run() {
        val suspended = CoroutineBuilders.isSuspended
        if (suspended) {
            state.wasSuspended = true
            return
        }
        // Once the suspension has ended, the retry count starts over.
        if (state.wasSuspended) {
            retryCount = 3
        }
        state.wasSuspended = false
    }

    /**
     * Shows a prepared app-open ad, or asks for the next one. Nothing is asked for until consent
     * has installed the listener, or while ads are suspended.
     */
    fun onStart(activity: Activity) {
        // The check stops repeated onStart calls from adding the manager to the registry more than
        // once.
        if (!CallbackRegistry.callbacks.contains(this)) {
            CallbackRegistry.callbacks.add(this)
        }
        val ad = listener?.ad ?: return
        if (CoroutineBuilders.isSuspended) return
        if (ad.isPrepared()) ad.play(activity) else ad.load(3000L)
    }

    fun onDestroy() {
        CallbackRegistry.callbacks.remove(this)
        listener?.ad?.destroy()
        listener = null
    }

    class AppOpenListener(
        context: Context,
        @JvmField val shouldReload: ReloadCondition
    ) : AdfurikunAppOpenAdListener {
        @JvmField
        val ad = AdfurikunAppOpenAd("YOUR_ADFURIKUN_APP_ID", context).apply {
            setAdfurikunAppOpenAdListener(this@AppOpenListener)
        }

        override fun onAdClose(data: AppOpenAdData) {
            // The condition's result is cast to Boolean, so it must return a Boolean or this cast
            // throws.
            if (shouldReload.invoke() as Boolean) {
                ad.load(3000L)
            }
        }

        override fun onPrepareSuccess(adnetworkKey: String?) {}

        override fun onStartPlaying(data: AppOpenAdData) {}

        override fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?) {}

        override fun onPrepareFailure(error: AdfurikunMovieError?) {
            error?.let {
                "[code ${it.errorCode}] ${it.errorMessage}"
            }
        }
    }

    class LoadState {
        @JvmField
        var wasSuspended = false
    }
}
