/*
 * Receives Mintegral banner callbacks for one BannerWorker_Mintegral and passes the ones that
 * matter on to it. A successful load becomes a rectangle or banner info object that is handed to
 * the worker. A failure is reported twice, first through sendLoadFail and then through
 * notifyLoadFail, and a click calls notifyClick. The other callbacks only log, each line carrying
 * the worker's prefix and the placement and unit ids, which print as null when ids is null.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.MBridgeIds

class BannerListener (private val worker: BannerWorker_Mintegral) : BannerAdListener {
    /**
     * When ids is null nothing is notified and loadedInfo is left as it was, so the worker's
     * isPrepared keeps its previous answer.
     */
    override fun onLoadSuccessed(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.onLoadSuccessed placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
        ids?.also {
            // The shape follows worker.isRectangle(). The info goes to notifyLoadSuccess first and
            // is only then stored in loadedInfo, the field that the worker's isPrepared checks.
            if (worker.isRectangle()) AdfurikunRectangleAdInfo(worker, worker.getAdNetworkKey(), it.placementId).apply {
                worker.notifyLoadSuccess(this)
                worker.loadedInfo = this
            } else AdfurikunBannerAdInfo(worker, worker.getAdNetworkKey(), it.placementId).apply {
                worker.notifyLoadSuccess(this)
                worker.loadedInfo = this
            }
        }
    }

    /**
     * This reports failure whatever ids holds. A null msg is passed through unchanged as the error
     * message for both calls.
     */
    override fun onLoadFailed(ids: MBridgeIds?, msg: String?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.onLoadFailed placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $msg")
        worker.sendLoadFail(worker.getAdNetworkKey(), errorMessage = msg)
        worker.notifyLoadFail(AdNetworkError(worker.getAdNetworkKey(), errorMessage = msg))
    }

    override fun onLogImpression(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.onLogImpression placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
    }

    override fun onClick(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.onClick placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
        worker.notifyClick()
    }

    override fun onLeaveApp(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.onLeaveApp placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
    }

    override fun showFullScreen(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.showFullScreen placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
    }

    override fun closeFullScreen(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.closeFullScreen placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
    }

    override fun onCloseBanner(ids: MBridgeIds?) {
        LogUtil.debug("adfurikun", "${worker.logPrefix()}: BannerAdListener.onCloseBanner placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
    }
}
