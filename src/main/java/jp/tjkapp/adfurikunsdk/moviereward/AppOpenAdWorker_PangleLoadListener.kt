/*
 * Passes Pangle load results back to the worker. An error goes to notifyLoadError, and a loaded ad
 * is stored in the worker's mAppOpenAd before success is reported.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener

internal class AppOpenAdWorker_PangleLoadListener internal constructor(private val worker: AppOpenAdWorker_Pangle) :
    PAGAppOpenAdLoadListener {

    override fun onError(code: Int, msg: String?) {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: PAGAppOpenAdLoadListener.onError code: $code, message: $msg")
            notifyLoadError(code, msg)
        }
    }

    override fun onAdLoaded(ad: PAGAppOpenAd?) {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: PAGAppOpenAdLoadListener.onAdLoaded")
            // A null ad sends neither a success notice nor an error notice.
            ad?.run {
                mAppOpenAd = ad
                notifyLoadSuccess()
            }
        }
    }
}
