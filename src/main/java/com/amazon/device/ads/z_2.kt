/*
 * Dispatches one of five actions by the integer tag a, casting b to the type the tag expects; any
 * tag other than 0 to 3 refreshes an AdListenerHandle. Most of the code is the activity recreation
 * for tag 1, which uses reflected members held by ActivityRecreateHelper. Below API 28 it
 * registers lifecycle callbacks for the activity and posts a task carrying the activity token to
 * the main handler. It then recreates the activity and posts a second task that unregisters the
 * callbacks. If a needed member is missing, the token or thread is null, or reflection throws, it
 * falls back to a plain recreate().
 */
package com.amazon.device.ads

import android.app.Activity
import android.os.Build

import recreate.PostedCallbackTask
import recreate.UnregisterCallbacksTask
import recreate.ActivityRecreateHelper

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.LightAdWorker

import handle.AdListenerHandle

class z_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBMetricsConfiguration.a(b as DTBMetricsConfiguration)
            // recreate the activity, on API 26 and 27 through the activity thread's relaunch method
            1 -> (b as Activity).run {
                // A finishing activity is not recreated at all.
                if (!isFinishing) {
                    // get the handler
                    val handler = ActivityRecreateHelper.mainHandler

                    // check the API level
                    val sdkVersion = Build.VERSION.SDK_INT

                    // call recreate
                    if (sdkVersion >= 28) {
                        this@run.recreate()
                    } else {
                        // check whether we should do the nonstandard recreation methods
                        if ((sdkVersion != 26 && sdkVersion != 27 || ActivityRecreateHelper.recreateMethod != null)
                            && (ActivityRecreateHelper.altRecreateField != null || ActivityRecreateHelper.altRecreateMethod != null)) {
                            try {
                                // get activity fields
                                val token = ActivityRecreateHelper.tokenField[this@run]
                                if (token != null) {
                                    val thread = ActivityRecreateHelper.threadField[this@run]
                                    if (thread != null) {
                                        // set up the callbacks
                                        val callbacks = ActivityRecreateHelper.ActivityRecreateCallbacks(this@run)
                                        val application = this@run.application
                                        application.registerActivityLifecycleCallbacks(callbacks)

                                        // post the callbacks together with the token
                                        handler.post(PostedCallbackTask(callbacks, token))

                                        // recreate the activity
                                        val alt = sdkVersion == 26 || sdkVersion == 27
                                        try {
                                            if (alt) {
                                                // Only on 26 and 27 is the relaunch method invoked
                                                // directly; on other levels below 28 the callbacks
                                                // are still set up, but recreate() does the work.
                                                ActivityRecreateHelper.recreateMethod.invoke(thread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                this@run.recreate()
                                            }
                                        } finally {
                                            // post the cleanup task
                                            handler.post(UnregisterCallbacksTask(application, callbacks))
                                        }
                                        // Returning here skips the default recreate; if anything
                                        // above throws, the catch lets control reach it instead.
                                        return
                                    }
                                }
                            } catch (t: Throwable) {
                                // use the normal recreate code
                            }
                        }
                        this@run.recreate() // default recreation
                    }
                }
            }
            // bring the native overlay layout to front
            2 -> (b as AdfurikunNativeAd).run {
                // Nothing happens when k is null or there is no current activity.
                if (k != null) {
                    AdfurikunSdk.currentActivity?.let { activity ->
                        val layout = AdfurikunNativeAd.getOverlayLayout(activity)
                        layout.bringToFront()
                    }
                }
            }
            3 -> (b as LightAdWorker).run {
                // Each listener that is set is told that play finished for d with true, so both
                // may fire.
                F?.let {
                    it.onNativeAdViewPlayFinish(d, true)
                }
                H?.let {
                    it.onRectangleViewPlayFinish(d, true)
                }
            }
            else -> (b as AdListenerHandle).run {
                refresh()
            }
        }
    }
}
