/*
 * Translates Pangle app-open display events into the worker's play notices. It also records the
 * worker as the one currently showing, so the companion in AppOpenAdWorker_Pangle can report a
 * close.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback

internal class AppOpenAdWorker_PanglePlayListener internal constructor(private val worker: AppOpenAdWorker_Pangle) :
    PAGAppOpenAdInteractionCallback() {

    override fun onAdShowFailed(error: PAGErrorModel) {
        worker.run {
            LogUtil.debug(
                "adfurikun",
                "${logPrefix()}: PAGAppOpenAdInteractionCallback.onAdShowFailed errorCode: ${error.errorCode}, errorMessage: ${error.errorMessage}"
            )
            notifyPlayFail(error.errorCode, error.errorMessage)
        }
    }

    override fun onAdShowed() {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: PAGAppOpenAdInteractionCallback.onAdShowed")
            notifyPlaySuccess()
            // The worker is recorded as showing after the success notice, so
            // checkMissingCloseCallback can send a close for it when the Pangle activity closes.
            AppOpenAdWorker_Pangle.showingWorker = this@run
        }
    }

    /**
     * Clicks are logged only; no notice goes to the worker.
     */
    override fun onAdClicked() {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: PAGAppOpenAdInteractionCallback.onAdClicked")
        }
    }

    /**
     * A dismissal reports the play as finished and then the close, in that order.
     */
    override fun onAdDismissed() {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: PAGAppOpenAdInteractionCallback.onAdDismissed")
            notifyPlayFinished()
            notifyAdClose()
        }
    }
}
