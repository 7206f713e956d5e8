/*
 * Adapts the Zucks banner SDK to the BannerWorker contract, wrapping its AdBanner in a FrameLayout
 * that serves as the hosted view. initWorker reads frame_id, creates a listener once, then builds
 * the banner and its container from the current activity. The listener maps a return from the
 * clicked ad to a click, any failure to a "no fill" load failure, and a received ad to a load
 * success plus the isLoaded flag that isPrepared checks. preload triggers the banner's load unless
 * mIsLoading is already set, and play starts the viewable checker once.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import net.zucks.listener.AdBannerListener
import net.zucks.view.AdBanner

class BannerWorker_Zucks(override val adNetworkKey: String) : BannerWorker() {
    companion object {
    }

    /**
     * Container returned by getNativeAdView; its only child is adBanner.
     */
    private var frameLayout: FrameLayout? = null
    private var adBanner: AdBanner? = null
    private var bannerListener: AdBannerListener? = null
    /**
     * Set true in onReceiveAd and never cleared in this class, so once an ad has loaded,
     * isPrepared stays true while adBanner exists.
     */
    private var isLoaded = false
    /**
     * Read from the mediation bundle in initWorker, empty when the key is missing; it is also the
     * id in the ad info for each successful load.
     */
    private var frameId = ""

    override fun getAdNetworkName() = "Zucks"
    override fun isProvideTestMode() = false

    override fun getNativeAdView(): View? {
        return frameLayout
    }

    /**
     * Destroys the SDK banner before emptying the container, then drops every reference, so
     * getNativeAdView returns null and isPrepared returns false.
     */
    override fun destroy() {
        super.destroy()
        adBanner?.destroy()
        adBanner = null
        frameLayout?.removeAllViews()
        frameLayout = null
        bannerListener = null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", ": init${logTagSuffix}")

        frameId = getMediationClassName()?.getString("frame_id") ?: ""
        // A blank frame_id reports init failure, while a missing current activity silently skips
        // creation and leaves adBanner null.
        if (!frameId.isBlank()) {
            AdfurikunSdk.currentActivity?.let { activity ->
                val adFrameId = frameId

                if (bannerListener == null) {
                    bannerListener = object : AdBannerListener() {
                        // Treated as the click signal; onTapAd below only logs.
                        override fun onBackApplication(adBanner: AdBanner?) {
                            super.onBackApplication(adBanner)
                            LogUtil.detail("adfurikun", ": AdBannerListener.onBackApplication${logTagSuffix}")
                            notifyClick()
                        }

                        // The exception is ignored, and every failure is reported with the fixed
                        // message "no fill".
                        override fun onFailure(adBanner: AdBanner?, p1: Exception?) {
                            super.onFailure(adBanner, p1)
                            LogUtil.detail("adfurikun", ": AdBannerListener.onFailure${logTagSuffix}")
                            sendLoadFail(adNetworkKey, message = "no fill")
                            notifyLoadFail(AdNetworkError(adNetworkKey, errorMessage = "no fill"))
                        }

                        override fun onReceiveAd(adBanner: AdBanner?) {
                            super.onReceiveAd(adBanner)
                            LogUtil.detail("adfurikun", ": AdBannerListener.onReceiveAd${logTagSuffix}")

                            // Tablet mode reports rectangle info and phone mode reports banner
                            // info, both tagged with frameId.
                            val dcAdInfo = if (isTabletMode) {
                                AdfurikunRectangleAdInfo(this@BannerWorker_Zucks, adNetworkKey, frameId)
                            } else {
                                AdfurikunBannerAdInfo(this@BannerWorker_Zucks, adNetworkKey, frameId)
                            }
                            notifyLoadSuccess(dcAdInfo)
                            isLoaded = true
                        }

                        override fun onTapAd(p0: AdBanner?) {
                            super.onTapAd(p0)
                            LogUtil.detail("adfurikun", ": AdBannerListener.onTapAd${logTagSuffix}")
                        }
                    }
                }

                // The listener is passed at construction, so it must already exist here; it is
                // created only on the first initWorker call.
                adBanner = AdBanner(activity, adFrameId, bannerListener)
                frameLayout = FrameLayout(activity).also {
                    it.addView(adBanner)
                }
            }
        } else {
            val errorMessage = ": init is failed. frame_id is empty${logTagSuffix}"
            LogUtil.debug_e("adfurikun", errorMessage)
            notifyInitFailed(errorMessage)
        }
    }

    /**
     * True only when the bundle is non-null and frame_id passes isAdNetworkParamsValid; exceptions
     * are swallowed and give false.
     */
    override fun isCheckParams(mediationArgs: Bundle?): Boolean {
        var result = false
        try {
            mediationArgs?.let { args ->
                result = isAdNetworkParamsValid(args.getString("frame_id"))
            }
        } catch (e: Exception) {
        }
        return result
    }

    override fun isPrepared(): Boolean {
        val result = adBanner != null && isLoaded
        LogUtil.debug("adfurikun", "$logTagSuffix: try isPrepared: $result")
        return result
    }

    override fun play() {
        if (adBanner != null) {
            if (!isViewableCheckStarted) {
                isViewableCheckStarted = true
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    /**
     * A preload while mIsLoading is set returns early, so no new load is issued; without a banner
     * (before init or after destroy), neither the base preload nor load runs.
     */
    override fun preload() {
        if (mIsLoading) {
            LogUtil.debug("adfurikun", ": preload - already loading... skip${logTagSuffix}")
            return
        }
        adBanner?.let {
            super.preload()
            it.load()
        }
    }
}
