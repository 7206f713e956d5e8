package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener

class BannerWorker_InMobi(
    private val adNetworkKey: String
) : BannerWorker() {

    /**
     * Zero until initWorker parses placement_id; the same id goes into every InMobiBanner and is
     * reported as the ad id on success.
     */
    private var placementId: Long = ZERO_VALUE.toLong()

    /**
     * Replaced with a new instance each time loadBanner gets past the SDK-initialized check.
     */
    private var banner: InMobiBanner? = null
    private var bannerAdEventListener: BannerAdEventListener? = null
        /**
         * Cleared at the start of every load and set only in onAdLoadSucceeded, so a failed or
         * pending load leaves isPrepared false.
         */
        private var loaded: Boolean = false

    /**
     * Clearing banner makes getNativeAdView return null and later play calls report a play
     * failure.
     */
    override fun destroy() {
        super.destroy()
        banner?.destroy()
        banner = null
        bannerAdEventListener = null
    }

    override fun getAdNetworkKey() = adNetworkKey

    override fun getAdNetworkName() = "InMobi"

    override fun getNativeAdView(): View? {
        return banner
    }

    override fun initWorker() {
        val context = AdfurikunSdk.appContext ?: return
        val placement_id = options?.getString("placement_id")
        val account_id = options?.getString("account_id")

        // isNullOrBlank covers a missing key as well as empty or whitespace-only values.
        if (account_id.isNullOrBlank() || placement_id.isNullOrBlank()) {
            val errorMessage = "${logPrefix()}: init is failed. account_id or placement_id is empty"
            LogUtil.debug("adfurikun", errorMessage)

            notifyInitFailed(errorMessage)

            return
        }

        FileUtil.saveAdnwState(appId, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)

        // The !! is covered by the check above; toLong throws NumberFormatException for a
        // non-numeric id such as "abc", which ends init after INITIALIZING was already saved.
        placementId = placement_id!!.toLong()

        // Initialization completes asynchronously and its callback only logs; loadBanner does not
        // rely on it and polls isSDKInitialized instead.
        InMobiSdk.init(context, account_id!!, null, object : SdkInitializationListener {
            override fun onInitializationComplete(error: Error?) {
                // Initialization is complete
                if (error != null) {
                    LogUtil.debug_e("adfurikun", "InMobi Init failed -${error.message}")
                } else {
                    LogUtil.debug_e("adfurikun", "InMobi Init Successful")
                }
            }
        })

        // Test mode is on when either the global network test mode or this worker's own flag is
        // set.
        AdNetworkSetting.setInMobi(AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode)
        mSdkVersion = InMobiSdk.getVersion()

        LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
        FileUtil.saveAdnwState(appId, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
    }

    override fun isCheckParams(bundle: Bundle?) =
        AdNetworkSetting.isCheckParams(bundle, AdfurikunAdNetwork.AdNetwork.INMOBI)

    override fun isPrepared(): Boolean {
        val result = loaded
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $result")

        return result
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    private fun loadBanner() {
        // A call made while mIsLoading is set returns without loading or scheduling any retry.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${logPrefix()} : preload() already loading. skip")
            return
        }

        if (InMobiSdk.isSDKInitialized()) {
            val context = AdfurikunSdk.appContext ?: return

            // The base preload runs only once the SDK is ready, never during the retry wait.
            super.preload()

            loaded = false
            banner = InMobiBanner(context, placementId)

            // Created on the first load that reaches this point and reused for every later banner.
            if (bannerAdEventListener == null) {
                bannerAdEventListener = object : BannerAdEventListener() {
                    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdLoadSucceeded")

                        val nativeAdInfo = if (isBanner()) {
                            AdfurikunBannerAdInfo(this@BannerWorker_InMobi, getAdNetworkKey(), placementId.toString())
                        } else {
                            AdfurikunRectangleAdInfo(this@BannerWorker_InMobi, getAdNetworkKey(), placementId.toString())
                        }

                        // creativeId is taken from the load metadata before success is notified.
                        creativeId = info.creativeID
                        nativeAdInfo.mediaTypeStatus = "Image"

                        notifyLoadSuccess(nativeAdInfo)

                        // Set after notifyLoadSuccess, so an isPrepared call made from inside that
                        // notification still sees false.
                        loaded = true
                    }

                    // loaded is left as loadBanner reset it, false, so isPrepared stays false
                    // after a failure.
                    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, requestStatus: InMobiAdRequestStatus) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdLoadFailed")
                        notifyLoadFail(AdNetworkError(getAdNetworkKey(), null, requestStatus.message))
                    }

                    override fun onAdFetchSuccessful(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdFetchSuccessful")
                    }

                    override fun onAdFetchFailed(inMobiBanner: InMobiBanner, requestStatus: InMobiAdRequestStatus) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdFetchFailed")
                    }

                    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdDisplayed")
                    }

                    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdDismissed")
                    }

                    override fun onAdClicked(inMobiBanner: InMobiBanner, info: MutableMap<Any, Any>?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdClicked")
                        // Click details are only logged; notifyClick runs whether info is null or
                        // not.
                        info?.let {
                            val keys = it.keys
                            for(key in keys) {
                                val message = it.get(key)
                                LogUtil.detail("adfurikun", "Clicked $message $key")
                            }
                        }
                        notifyClick()
                    }

                    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onUserLeftApplication")
                    }

                    override fun onAdImpression(inMobiBanner: InMobiBanner) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onAdImpression")
                    }

                    // Payload and reward callbacks below are only logged and do not affect load
                    // state.
                    override fun onRequestPayloadCreated(renderToken: ByteArray?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onRequestPayloadCreated")
                    }

                    override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: BannerAdEventListener.onRequestPayloadCreationFailed")
                    }

                    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, rewards: MutableMap<Any, Any>) {
                        LogUtil.debug("adfurikun", "Ad rewards unlocked!")
                        val keys = rewards.keys
                        for(key in keys) {
                            val message = rewards.get(key)
                            LogUtil.detail("adfurikun", "Unlocked $message $key")
                        }
                    }
                }
            }
            banner!!.setListener(bannerAdEventListener!!)

            // Rectangle slots request 300x250; every other slot requests 320x50.
            if (isRectangle()) {
                banner?.setBannerSize(300, 250)
            } else {
                banner?.setBannerSize(320, 50)
            }

            banner?.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
            banner?.load()

            return
        }

        // SDK not initialized yet: retry every 3 seconds until the timeout is reached
        if (retryCount * 3000L >= retryTimeoutSeconds * 1000L) {
            LogUtil.detail("adfurikun", "${logPrefix()}: Retry Time Out")
            return
        }

        // Example with retryTimeoutSeconds = 10: calls at retryCount 0, 1, 2 and 3 give 0, 3000,
        // 6000 and 9000 ms, all below 10000, and schedule a retry; at retryCount 4, 12000 >= 10000
        // stops it, so at most four retries run. With no mainThreadHandler the count still rises
        // but nothing is scheduled.
        retryCount++
        AdfurikunSdk.mainThreadHandler?.postDelayed({
            loadBanner()
        }, 3000L)

        LogUtil.detail("adfurikun", "${logPrefix()}: !isInitialized() Retry")
    }

    override fun play() {
        if (banner != null) {
            if (!viewableCheckerCreated) {
                viewableCheckerCreated = true
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        // Resetting here gives each preload the full retry window; loadBanner never resets it, so
        // its scheduled retries share one count.
        retryCount = 0

        loadBanner()
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
