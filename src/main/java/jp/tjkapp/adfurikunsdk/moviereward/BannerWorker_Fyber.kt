/*
 * Adapts the Fyber (Inneractive) SDK to the BannerWorker contract for banner and rectangle slots.
 * initWorker reads app_id and placement_id from options, initializes the SDK and creates one ad
 * spot with a view unit controller. preload depends on that spot and returns early while it is
 * null. preload sends a request through a single, reused request listener, which reports success
 * or failure and, when an activity exists, binds the loaded ad into a new FrameLayout. play and
 * getNativeAdView work off that FrameLayout, and destroy releases the spot and drops the view and
 * listener.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

class BannerWorker_Fyber(
    private val adNetworkKey: String
) : BannerWorker() {

    /**
     * Created once in initWorker and null until then, so until init succeeds preload does nothing
     * and isPrepared returns false.
     */
    private var spot: InneractiveAdSpot? = null
    /**
     * Built on the first preload and reused for every later request on the same spot.
     */
    private var requestListener: InneractiveAdSpot.RequestListener? = null
    /**
     * Set only in the success callback, and only when currentActivity is non-null, so it can stay
     * null even after a load success was reported.
     */
    private var adView: FrameLayout? = null
    /**
     * Copied from options only after both ids pass the blank check; it stays empty if init failed
     * or never ran.
     */
    private var placementId = ""

    /**
     * Clearing adView here makes any later play call report a play failure.
     */
    override fun destroy() {
        super.destroy()
        spot?.destroy()
        adView = null
        requestListener = null
    }

    override fun getAdNetworkKey() = adNetworkKey

    override fun getAdNetworkName() = "Fyber"

    /**
     * A fresh listener is made on each successful load; only onAdClicked reaches the base class,
     * through notifyClick, and every other event is only logged.
     */
    private fun createEventsListener() : InneractiveAdViewEventsListener {
        return object : InneractiveAdViewEventsListener {
            override fun onAdImpression(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdImpression adSpotId: ${ad?.requestedSpotId}")
            }

            override fun onAdExpanded(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdExpanded adSpotId: ${ad?.requestedSpotId}")
            }

            override fun onAdCollapsed(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdCollapsed adSpotId: ${ad?.requestedSpotId}")
            }

            override fun onAdWillCloseInternalBrowser(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdWillCloseInternalBrowser adSpotId: ${ad?.requestedSpotId}")
            }

            override fun onAdWillOpenExternalApp(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdWillOpenExternalApp adSpotId: ${ad?.requestedSpotId}")
            }

            override fun onAdClicked(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdClicked adSpotId: ${ad?.requestedSpotId}")
                notifyClick()
            }

            override fun onAdResized(ad: InneractiveAdSpot?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdResized adSpotId: ${ad?.requestedSpotId}")
            }

            /**
             * Display errors are only logged; nothing is reported to the base class as a failure.
             */
            override fun onAdEnteredErrorState(ad: InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?) {
                LogUtil.detail("adfurikun", "${logPrefix()}: InneractiveAdViewEventsListener.onAdEnteredErrorState adSpotId: ${ad?.requestedSpotId}, message: ${error?.message}")
            }

        }
    }

    override fun getNativeAdView(): View? {
        return adView
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: fyber init")
        // Without an application context, init stops with no failure notified and no state saved.
        val context = AdfurikunSdk.appContext ?: return
        val app_id = options?.getString("app_id") ?: ""
        val placement_id = options?.getString("placement_id") ?: ""

        // A missing key becomes "" through the elvis fallback, and isBlank also rejects
        // whitespace-only ids, so all these cases end here.
        if (app_id.isBlank() || placement_id.isBlank()) {
            val errorMessage = "${logPrefix()}: init is failed. app_id or placement_id is empty"
            LogUtil.debug("adfurikun", errorMessage)

            notifyInitFailed(errorMessage)

            return
        }

        // The state moves from INITIALIZING to NOTHING within this one call; the initialize
        // callback below is empty, so NOTHING is saved without waiting for the SDK to report
        // completion.
        FileUtil.saveAdnwState(appId, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)

        placementId = placement_id

        AdNetworkSetting.setFyber()

        InneractiveAdManager.initialize(context, app_id) { }
        // The success callback later reads selectedUnitController from this spot and casts it back
        // to InneractiveAdViewUnitController to bind the view.
        spot = InneractiveAdSpotManager.get().createSpot()
        val controller = InneractiveAdViewUnitController()
        spot?.addUnitController(controller)
        mSdkVersion = InneractiveAdManager.getVersion()

        LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
        FileUtil.saveAdnwState(appId, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
    }

    override fun isCheckParams(bundle: Bundle?) =
        AdNetworkSetting.isCheckParams(bundle, AdfurikunAdNetwork.AdNetwork.FYBER)

    override fun isPrepared(): Boolean {
        // Uses the spot's own ready flag, not adView, so this can be true while adView is still
        // null.
        val result = spot?.isReady ?: false
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $result")

        return result
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun play() {
        // The viewableCheckerCreated flag keeps the viewable checker to one per worker; with no
        // adView (before any bound load, or after destroy) play reports PLAYER_ITEM_PLAY_FAILURE.
        if (adView != null) {
            if (!viewableCheckerCreated) {
                viewableCheckerCreated = true
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        // Returns before super.preload when init has not created a spot.
        val spot = spot ?: return

        super.preload()

        val request = InneractiveAdRequest(placementId)

        if (requestListener == null) {
            requestListener = object : InneractiveAdSpot.RequestListener {
                override fun onInneractiveSuccessfulAdRequest(ad: InneractiveAdSpot?) {
                    LogUtil.detail("adfurikun", "${logPrefix()}: RequestListener.onInneractiveSuccessfulAdRequest adSpotId: ${ad?.requestedSpotId}")
                    // isBanner picks banner info and anything else gets rectangle info; both carry
                    // the requested spot id, which may be null.
                    val nativeAdInfo = if (isBanner()) {
                        AdfurikunBannerAdInfo(this@BannerWorker_Fyber, getAdNetworkKey(), ad?.requestedSpotId)
                    } else {
                        AdfurikunRectangleAdInfo(this@BannerWorker_Fyber, getAdNetworkKey(), ad?.requestedSpotId)
                    }

                    nativeAdInfo.mediaTypeStatus = "Image"

                    notifyLoadSuccess(nativeAdInfo)

                    // With no current activity the success is still reported but no view is bound,
                    // so adView stays null and play will report a failure.
                    AdfurikunSdk.currentActivity?.let { activity ->
                        val controller = this@BannerWorker_Fyber.spot?.selectedUnitController as? InneractiveAdViewUnitController
                        if (controller != null) {
                            controller.setEventsListener(createEventsListener())
                            adView = FrameLayout(activity)
                            controller.bindView(adView)
                        }
                    }
                }

                override fun onInneractiveFailedAdRequest(ad: InneractiveAdSpot?, errorCode: InneractiveErrorCode?) {
                    LogUtil.detail("adfurikun", "${logPrefix()}: RequestListener.onInneractiveFailedAdRequest adSpotId: ${ad?.requestedSpotId}, errorCode: ${errorCode?.name}")
                    // The failure is both sent, with 0 as the numeric argument, and notified; both
                    // carry the SDK error name, or null.
                    sendLoadFail(getAdNetworkKey(), 0, errorCode?.name)
                    notifyLoadFail(AdNetworkError(getAdNetworkKey(), null, errorCode?.name))
                }
            }
        }
        // The listener is set again on every preload, right before the request goes out.
        spot.setRequestListener(requestListener)

        spot.requestAd(request)
    }

}
