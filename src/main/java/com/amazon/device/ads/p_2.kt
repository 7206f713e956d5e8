/*
 * Runnable whose tag a selects a static MRAID controller call, an ad info refresh on a mediator,
 * play-start notices to up to three native ad listeners, or running an e_2 task for a Context on a
 * new executor.
 */
package com.amazon.device.ads

import android.content.Context
import androidx.activity.e_2
import jp.tjkapp.adfurikunsdk.moviereward.BaseMediatorCommon
import jp.tjkapp.adfurikunsdk.moviereward.GetInfo
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdWorker
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class p_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBAdMRAIDController.a(b as DTBAdMRAIDController)
            1 -> {
                val adw = (b as BaseMediatorCommon)
                // The refresh runs only when b is false and no task stop is asked for, but the e_2
                // task with tag 4 is posted 10000 ms later either way; nothing is posted when o is
                // null.
                if (!adw.b && !adw.needTaskStop()) {
                    adw.D?.getAdInfo(GetInfo.CacheExpirationSettings.SDK_SETTINGS)?.let {
                        adw.updateAdInfo(it, true, true)
                    }
                }
                adw.o?.postDelayed(
                    e_2(adw, 4),
                    10000L
                )
            }
            2 -> {
                val ad  = b as NativeAdWorker
                // Each listener that is null is skipped, and all three receive the same d.
                ad.C?.onRectangleViewPlayStart(ad.d)
                ad.D?.onBannerViewPlayStart(ad.d)
                ad.E?.onNativeAdViewPlayStart(ad.d)
            }
            else -> {
                // With core size 0, maximum 1 and keep-alive 0 ms, the task runs on a single
                // thread that ends once idle, and the unbounded queue never rejects.
                val tpe = ThreadPoolExecutor(
                    0    ,
                    1  ,
                    0L    ,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>()
                )
                tpe.execute(e_2(b as Context, 5))
            }
        }
    }
}
