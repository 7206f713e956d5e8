/*
 * Runnable whose tag a selects a static DtbOmSdkSessionManager call, ending an InMobi worker's
 * loading before calling r, or calling k on a passive banner mediator for the first entries of its
 * ad detail list.
 */
package com.amazon.device.ads

import jp.tjkapp.adfurikunsdk.moviereward.AdInfoDetail
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_InMobi
import jp.tjkapp.adfurikunsdk.moviereward.BannerMediatorPassive

class i0_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DtbOmSdkSessionManager.a(b as DtbOmSdkSessionManager)
            1 -> {
                val dtbo = b as AdNetworkWorker_InMobi
                dtbo.mIsLoading = false
                dtbo.r()
            }
            else -> {
                val med = b as BannerMediatorPassive
                // Any exception here is swallowed, including a failed cast of a list entry to
                // AdInfoDetail, so the entries after it are skipped without notice.
                try {
                    med.c?.let { info ->
                        med.p = info.preInitNum
                        val size = info.adInfoDetailArray.size
                        if (size > 0) {
                            // Caps the loop at preInitNum: with 5 details and p = 3, k runs for
                            // indices 0 to 2; with 2 details and p = 3, for 0 to 1.
                            val count = if (size >= med.p) med.p else size
                            for (i in 0 until count) {
                                med.k(info.adInfoDetailArray.get(i) as AdInfoDetail, true, false)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
