package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener

/**
 * Adapts InMobi interstitial ads to the AdNetworkWorker lifecycle of init, preload, play and
 * destroy.
 */
class AdNetworkWorker_InMobi(private val adNetworkKey: String) : AdNetworkWorker() {
    companion object {
        const val ZERO = 0
    }

    var mPlacementId = 0L
    var interstitial: InMobiInterstitial? = null
    var listener: AdEventListener? = null

    override fun initWorker() {
        val context = AdfurikunSdk.getAppContext() ?: return
        val placementId = mBundle?.getString("placement_id")
        val accountId = mBundle?.getString("account_id")

        // A missing or blank account_id or placement_id reports an init error and returns before
        // any adnw state is saved.
        if (accountId == null || accountId.isBlank() || placementId == null || placementId.isBlank()) {
            val message = "${tagName()}: init is failed. account_id or placement_id is empty"
            LogUtil.debug("adfurikun", message)
            notifyInitError(message)
            return
        }

        FileUtil.saveAdnwState(fileContext, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)

        // placement_id must be a decimal integer, because toLong() throws NumberFormatException
        // for anything else.
        mPlacementId = placementId.toLong()
        // Initialization completes asynchronously and this callback only logs. Readiness is
        // checked later through InMobiSdk.isSDKInitialized() in loadInterstitial(), which retries
        // until that check passes.
        InMobiSdk.init(context, accountId, null, object : SdkInitializationListener {
            override fun onInitializationComplete(error: Error?) {
                if (error != null) {
                    LogUtil.debug_e("adfurikun", "InMobi Init failed -${error.message}")
                } else {
                    LogUtil.debug_e("adfurikun", "InMobi Init Successful")
                }
            }
        })

        // Test mode is on when either the SDK-wide flag or this worker's flag is set.
        AdNetworkSetting.setInMobi(AdfurikunSdk.isAdNetworkTestMode() || mIsTestMode)

        mSdkVersion = InMobiSdk.getVersion()
        LogUtil.debug("adfurikun", "${tagName()}: >>>>>> sdk_version:${mSdkVersion}")

        FileUtil.saveAdnwState(fileContext, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
    }

    override fun isCheckParams(bundle: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(bundle, AdfurikunAdNetwork.AdNetwork.INMOBI)
    }

    /**
     * Always false for this network.
     */
    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "InMobi"
    }

    override fun destroy() {
        super.destroy()
        interstitial = null
        listener = null
    }

    override fun preload() {
        // Resets the retry budget for each explicit preload. Delayed retries re-enter
        // loadInterstitial() directly, so they keep counting toward the same limit.
        retryCount = 0
        loadInterstitial()
    }

    override fun play() {
        super.play()
        // With no interstitial, only super.play() runs and mIsPlaying is left unchanged.
        interstitial?.let {
            it.show()
            mIsPlaying = true
        }
    }

    /**
     * Reports false until an interstitial has been created by loadInterstitial().
     */
    override fun isPrepared(): Boolean {
        var isPrepared = false
        interstitial?.let {
            isPrepared = it.isReady
        }
        LogUtil.debug("adfurikun", "${tagName()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    fun loadInterstitial() {

        // Skips the call while a load is in progress, so preload() or a delayed retry does not
        // start a second request.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${tagName()} : preload() already loading. skip")
            return
        }

        if (InMobiSdk.isSDKInitialized()) {
            val context = AdfurikunSdk.getAppContext()
            if (context != null) {
                super.preload()
                // One listener is kept for the worker's lifetime and shared by every interstitial
                // it creates. destroy() is what clears it.
                if (listener == null) {
                    listener = AdEventListener(this)
                }
                // Each load builds a new interstitial and replaces the previous reference.
                // isPrepared() and play() therefore act on the latest request only.
                interstitial = InMobiInterstitial(context, mPlacementId, listener!!)
                interstitial!!.load();
            }
            return
        }

        // Retry every 3 seconds until the SDK is initialized or the timeout is reached
        if (retryCount * 3000L < mTimeout * 1000L) {
            // The retry budget is mTimeout seconds split into 3-second waits. With mTimeout = 10,
            // retries are scheduled at retryCount 0, 1, 2 and 3 (0, 3000, 6000 and 9000 are all
            // below 10000), so about 12 seconds pass before the timeout. With mTimeout = 0, no
            // retry is scheduled.
            retryCount++
            AdfurikunSdk.getMainThreadHandler()
                ?.postDelayed({ loadInterstitial() }, 3000L)
            LogUtil.detail("adfurikun", "${tagName()}: !isInitialized() Retry")
        } else {
            LogUtil.detail("adfurikun", "${tagName()}: Retry Time Out")
        }
    }

    class AdEventListener(private val worker: AdNetworkWorker_InMobi) :
        InterstitialAdEventListener() {
        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         * @param status InMobiAdRequestStatus object returned by the SDK.
         *
         *
         * This method is called when an Ad Request fails to load. A reason will be incurred as a parameter
         * status.getMessage() in the InMobiAdRequestStatus object passed down in the callback.
         */
        override fun onAdLoadFailed(
            inMobiInterstitial: InMobiInterstitial,
            status: InMobiAdRequestStatus
        ) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdLoadFailed"
            )
            worker.notifyLoadError(
                AdNetworkError(worker.getAdNetworkKey(), errorMessage = status.message)
            )
        }

        override fun onAdLoadSucceeded(
            inMobiInterstitial: InMobiInterstitial,
            info: AdMetaInfo
        ) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdLoadSucceeded"
            )
            // The creative id is stored before success is notified, so it is already set when
            // prepare-success handlers run.
            worker.creativeId = info.creativeID
            worker.notifyPrepareSuccess()
        }

        override fun onAdClicked(
            inMobiInterstitial: InMobiInterstitial,
            map: Map<Any, Any>?
        ) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdClicked"
            )
            // The click map may be null, unlike the map passed to onRewardsUnlocked.
            map?.let {
                for (key in it.keys) {
                    val value = it.get(key)
                    LogUtil.detail("adfurikun", "Clicked $value $key")
                }
            }
        }

        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         *
         *
         * This method is called when the Ad Screen is dismissed.
         */
        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdDismissed"
            )
            // Reward completion is notified before close, and the play state is reset only after
            // close has been reported.
            if (worker.isRewardGranted()) {
                worker.notifyRewardComplete()
            }
            worker.notifyAdClose()
            worker.resetPlayState()
        }

        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         *
         *
         * This method is called when the Ad screen is about to be invoked.
         */
        override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdWillDisplay"
            )
        }

        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         *
         *
         * This method is called when the Ad screen is displayed.
         */
        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdDisplayed"
            )
            worker.notifyPlayStart()
        }

        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         *
         *
         * This method is called when the app is left, doing some background operations or being sent to background.
         */
        override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onUserLeftApplication"
            )
        }

        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         * @param map Contains key/value pairs.
         *
         *
         * This method is called when the rewards of the ad are unlocked.
         */
        override fun onRewardsUnlocked(
            inMobiInterstitial: InMobiInterstitial,
            map: Map<Any, Any>
        ) {
            LogUtil.debug(
                "adfurikun",
                "Ad rewards unlocked!"
            )
            for (key in map.keys) {
                val value = map.get(key)
                LogUtil.detail("adfurikun","Unlocked $value $key")
            }
            // Reward completion is notified here only while isRewardGranted() is false.
            if (!worker.isRewardGranted()) {
                worker.notifyRewardComplete()
            }

        }

        /**
         * @param inMobiInterstitial Object of the interstitial ad for which this callback is fired.
         */
        override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdImpression"
            )
        }

        /**
         * Fetch callbacks only log. Load results reach the worker through onAdLoadSucceeded and
         * onAdLoadFailed.
         */
        override fun onAdFetchSuccessful(inMobiInterstitial: InMobiInterstitial, info:AdMetaInfo) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdFetchSuccessful"
            )
        }

        override fun onAdFetchFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdFetchFailed"
            )
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onAdDisplayFailed"
            )
            worker.notifyFailedPlaying()
        }

        override fun onRequestPayloadCreated(payload: ByteArray?) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onRequestPayloadCreated"
            )
        }

        override fun onRequestPayloadCreationFailed(status: InMobiAdRequestStatus) {
            LogUtil.debug(
                "adfurikun",
                "${worker.tagName()}: InterstitialAdEventListener.onRequestPayloadCreationFailed"
            )
        }
    }


}
