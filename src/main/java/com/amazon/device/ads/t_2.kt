/*
 * Runnable whose tag a selects a static interstitial controller call, a finished report built from
 * a worker's fields and custom parameters, resuming a carousel's c, or a global play-start notice.
 */
package com.amazon.device.ads

import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorkerCommon
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunCarousel
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.ApiAccessUtil
import jp.tjkapp.adfurikunsdk.moviereward.MovieData

class t_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBAdMRAIDInterstitialController.g(b as DTBAdMRAIDInterstitialController)
            1 -> {
                val common = (b as AdNetworkWorkerCommon)
                ApiAccessUtil.recFinished(common.d, common.e, common.g, common.f, common.customParams)
            }
            // Any tag other than 0 to 2 reaches the play-start notice, which is skipped when
            // AdfurikunSdk.g is null.
            2 -> (b as AdfurikunCarousel).c?.resume()
            else -> AdfurikunSdk.g?.onStartPlaying(b as MovieData)
        }
    }
}
