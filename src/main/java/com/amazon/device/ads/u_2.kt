/*
 * Runnable whose tag a selects a static DTBAdRequest call, an impression report, pausing a
 * carousel's c, sending queued tracker events, or collapsing a toolbar's expanded action view.
 */
package com.amazon.device.ads

import androidx.appcompat.widget.Toolbar
import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorkerCommon
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunCarousel
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunEventSender
import jp.tjkapp.adfurikunsdk.moviereward.ApiAccessUtil
import jp.tjkapp.adfurikunsdk.moviereward.GetInfo
import jp.tjkapp.adfurikunsdk.moviereward.GlossomAdsEventTracker
import org.json.JSONObject
import text.TextUtil

class u_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBAdRequest.a(b as DTBAdRequest)
            1 -> {
                val common = (b as AdNetworkWorkerCommon)
                // The worker fields go in the same order as the finished report, with an empty
                // string in fifth place.
                ApiAccessUtil.recImpression(common.d, common.e, common.g, common.f, "", common.customParams)
            }
            2 -> (b as AdfurikunCarousel).c?.pause()
            3 -> {
                val param = b as GetInfo
                // Any exception, such as bad JSON in one entry, ends the loop and is swallowed, so
                // entries still queued are not sent in this run.
                try {
                    // sends every event left in the tracker's file queue
                    val fileQueue = GlossomAdsEventTracker.f
                    // An absent queue counts as size 0, so nothing is sent and mLatestGetInfo is
                    // left unchanged.
                    if (fileQueue?.size() ?: 0 > 0) {
                        AdfurikunEventSender.mLatestGetInfo = param
                        var e: JSONObject?
                        while (fileQueue?.poll().also { e = it } != null) {
                            // A missing pramString becomes an empty string, which JSONObject
                            // rejects by throwing, ending the loop.
                            val data = JSONObject(e?.optString("pramString", "") ?: "")
                            val json = data.toString()
                            if (!TextUtil.isEmpty(json)) {
                                val id = data.optString("id", "")
                                // An entry without sdk_time_ms is stamped with the current time,
                                // and one without application_log sends nothing.
                                val sdk_time_ms = data.optLong(
                                    "sdk_time_ms", System.currentTimeMillis())
                                data.optJSONArray("application_log")?.let { logs ->
                                    AdfurikunEventSender.sendEvent(logs, id, sdk_time_ms)
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            else -> (b as Toolbar).M?.b?.collapseActionView()
        }
    }
}
