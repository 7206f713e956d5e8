/*
 * Runnable that, by tag a, calls a static interstitial controller method, reports play start for a
 * banner worker, pauses a native ad's two parts, sends a global ad-close notice, or runs one
 * settle step for a side sheet.
 */
package com.amazon.device.ads

import com.google.android.material.sidesheet.SideSheetBehavior
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_Banner
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.MovieData

class s_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBAdMRAIDInterstitialController.f(b as DTBAdMRAIDInterstitialController)
            1 -> {
                val worker: AdNetworkWorker = b as AdNetworkWorker_Banner
                // Nothing is reported when the worker's listener D is null.
                worker.D?.onStartPlaying(worker.movieData)
            }
            2 -> {
                val param = b as AdfurikunNativeAd
                param.d?.pause()
                param.f?.pause()
            }
            // The close notice is skipped when AdfurikunSdk.g is null.
            3 -> AdfurikunSdk.g?.onAdClose(b as MovieData)
            else -> {
                val settle = b as SideSheetBehavior<*>.b_2
                // b is cleared before the drag helper is checked, whichever branch follows.
                settle.b = false
                val behavior: SideSheetBehavior<*> = settle.`this$0`
                val dragHelper = behavior.i
                // keeps settling while the drag helper is still moving, else finishes in state 2
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settle.a(settle.a)
                } else if (behavior.h == 2) {
                    behavior.s(settle.a)
                }
            }
        }
    }
}
