/*
 * Runs one of several unrelated actions picked by the integer tag a, casting b to the type that
 * tag expects before acting on it. Each tag must be paired with a matching object, or the cast
 * fails with a ClassCastException when run() executes. Any tag other than 0 to 4 treats b as a
 * NativeAdWorker_FiveCustom.
 */
package com.amazon.device.ads

import android.view.ViewGroup

import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_AdMob
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.GlossomAdsLoader
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdWorker_FiveCustom

class w_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            0 -> DTBAdRequest.c(b as DTBAdRequest)
            // refresh the prepared flag from the reward ad
            1 -> (b as AdNetworkWorker_AdMob).run {
                a0 = S?.isPrepared ?: false
            }
            // release the native ad's player view, ad view and native ad
            2 -> (b as AdfurikunNativeAd).run {
                f?.destroy()
                f = null
                // The view is removed from whatever ViewGroup holds it before the reference is
                // dropped; if its parent is not a ViewGroup, it is left attached.
                k?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
                k = null
                // The native ad in d has remove() called on it before d is cleared, so that call
                // still has the object to act on.
                d?.let { nativeAdBase -> nativeAdBase.remove() }
                g = null
                h = null
                i = null
                j = null
                e = null
                d = null
            }
            3 -> (b as String).let { appId ->
                AdfurikunSdk.h?.onPrepareSuccess(appId)
            }
            // report a timeout while the load is still pending
            4 -> (b as GlossomAdsLoader).run {
                if (i != null) {
                    d()
                    (p ?: c()).apply {
                        setTimeout(true)
                        setSuccess(false)
                        setErrorMessage("network is timeout")
                        this@run.a(this)
                    }
                }
            }
            else -> NativeAdWorker_FiveCustom.p(b as NativeAdWorker_FiveCustom)
        }
    }
}
