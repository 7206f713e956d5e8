/*
 * Loads Mintegral banners or rectangles for one ad network key. initWorker checks app_key, app_id,
 * placement_id and unit_id from networkParams, starts the Mintegral SDK and builds a sized
 * MBBannerView wired to a BannerListener. preload asks that view to load, and the listener writes
 * loadedInfo back into this worker. isPrepared needs both the view and loadedInfo, and destroy
 * releases the view and drops both references.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

class BannerWorker_Mintegral (private val adNetworkKey: String) : BannerWorker() {

    private var bannerView: MBBannerView? = null
    private var bannerListener: BannerListener? = null
    /**
     * BannerListener.onLoadSuccessed writes this field, and a non-null value marks a successful
     * load.
     */
    internal var loadedInfo: AdfurikunNativeAdInfo? = null

    /**
     * The view is released before its reference is dropped. After this, preload finds no view and
     * only logs.
     */
    override fun destroy() {
        super.destroy()
        bannerView?.release()
        bannerView = null
        loadedInfo = null
        bannerListener = null
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "Mintegral"
    }

    override fun getNativeAdView(): View? {
        return bannerView
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * Without an app context nothing is reported. Blank keys or ids lead to notifyInitFail with
     * the logged message, and the view is built only when all four values are non-blank.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")

        var errorMessage: String? = null
        AdfurikunSdk.getAppContext()?.apply {
            val appKey: String = networkParams?.getString("app_key") ?: ""
            val appId: String = networkParams?.getString("app_id") ?: ""
            if (appKey.isNotBlank() && appId.isNotBlank()) {
                val placementId: String = networkParams?.getString("placement_id") ?: ""
                val unitId: String = networkParams?.getString("unit_id") ?: ""
                if (placementId.isNotBlank() && unitId.isNotBlank()) {
                    // This marks the adnw state INITIALIZING. The state returns to NOTHING in
                    // either SDK init callback, so a failed SDK init is only logged and does not
                    // call notifyInitFail.
                    FileUtil.saveAdnwState(this@BannerWorker_Mintegral.appId, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)
                    with(MBridgeSDKFactory.getMBridgeSDK()) {
                        val map = getMBConfigurationMap(appId, appKey)
                        // When getMBConfigurationMap returns null the SDK is not initialized, but
                        // the banner view below is still created.
                        map?.also {
                            // Mintegral init operation & MBConfigurationMap setting
                            AdNetworkSetting.setMintegral(this@apply, this)

                            init(map, this@apply, object : SDKInitStatusListener {
                                override fun onInitSuccess() {
                                    FileUtil.saveAdnwState(this@BannerWorker_Mintegral.appId, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
                                    LogUtil.debug("adfurikun", "${logPrefix()}: SDKInitStatusListener.onInitSuccess")
                                }

                                override fun onInitFail(message: String?) {
                                    FileUtil.saveAdnwState(this@BannerWorker_Mintegral.appId, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
                                    LogUtil.debug("adfurikun", "${logPrefix()}: SDKInitStatusListener.onInitFail message: $message")
                                }

                            })
                        }
                    }

                    bannerView = MBBannerView(this@apply).apply {
                        init(BannerSize(if (isRectangle()) 2 else 4, 0, 0), placementId, unitId)
                        // One listener is kept per worker and reused if initWorker runs again.
                        if (bannerListener == null) {
                            bannerListener = BannerListener(this@BannerWorker_Mintegral)
                        }
                        setBannerAdListener(bannerListener)

                        // The size is 300 by 250 dp for a rectangle and 320 by 50 dp otherwise,
                        // converted to pixels for this context.
                        layoutParams = ViewGroup.LayoutParams(
                            Util.convertDpToPx(this@apply, if (isRectangle()) 300 else 320),
                            Util.convertDpToPx(this@apply, if (isRectangle()) 250 else 50))
                    }

                    setMSdkVersion("MAL_16.8.81")
                    LogUtil.debug("adfurikun", "${logPrefix()}".plus(": >>>>>> sdk_version:").plus(getMSdkVersion()))
                } else {
                    "${logPrefix()}: init is failed. placement_id is empty or unit_id is empty".let { s ->
                        LogUtil.debug("adfurikun", s)
                        errorMessage = s
                    }
                }
            } else {
                "${logPrefix()}: init is failed. app_key is empty or app_id is empty".let { s ->
                    LogUtil.debug("adfurikun", s)
                    errorMessage = s
                }
            }
        }
        errorMessage?.let { notifyInitFail(it) }
    }

    override fun isCheckParams(params: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.MINTEGRAL)
    }

    override fun isPrepared(): Boolean {
        val prepared = bannerView != null && loadedInfo != null
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $prepared")
        return prepared
    }

    /**
     * Only a non-null view is needed to start the viewable checker, since loadedInfo is not
     * checked here. When the view is null, play fails with PLAYER_ITEM_PLAY_FAILURE.
     */
    override fun play() {
        bannerView?.apply {
            if (!viewableCheckStarted) {
                viewableCheckStarted = true
                createViewableChecker()
            }
            return
        }
        notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
    }

    /**
     * This skips while a load is in progress. When initWorker built no view, preload only logs the
     * message.
     */
    override fun preload() {
        if (getMIsLoading()) {
            LogUtil.debug("adfurikun", "${logPrefix()}: preload - already loading... skip")
            return
        }

        bannerView?.apply {
            super.preload()
            // The result arrives later through the BannerListener callbacks, not as a return
            // value.
            load()
        } ?: "${logPrefix()}: preload - zone_id is null. can not init".let { s ->
            LogUtil.debug("adfurikun", s)
        }
    }
}
