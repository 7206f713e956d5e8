/*
 * Forwards Mintegral splash load results to the worker that created it. A failure becomes
 * notifyLoadError with the SDK's code and message, a success becomes notifyLoadSuccess, and the
 * zoom-out query is only logged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds

internal class AppOpenAdWorker_MintegralLoadListener internal constructor(
    private val worker: AppOpenAdWorker_Mintegral
) : MBSplashLoadListener {

    override fun isSupportZoomOut(mBridgeIds: MBridgeIds?, isSupportZoomOut: Boolean) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: MBSplashLoadListener.isSupportZoomOut")
    }

    override fun onLoadFailed(mBridgeIds: MBridgeIds?, message: String?, code: Int) {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: MBSplashLoadListener.onLoadFailed code: $code, message: $message")
            notifyLoadError(code, message)
        }
    }

    /**
     * The code argument is received but not used; success is reported without it.
     */
    override fun onLoadSuccessed(mBridgeIds: MBridgeIds?, code: Int) {
        worker.run {
            LogUtil.debug("adfurikun", "${logPrefix()}: MBSplashLoadListener.onLoadSuccessed")
            notifyLoadSuccess()
        }
    }
}
