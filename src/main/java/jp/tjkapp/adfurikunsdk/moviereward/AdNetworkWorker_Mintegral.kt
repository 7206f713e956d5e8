/*
 * Adapts the Mintegral SDK to the AdNetworkWorker lifecycle, serving either an interstitial or a
 * rewarded video depending on isInterstitial(). initWorker must run first: it checks four option
 * strings, starts the SDK, creates one handler and attaches a listener that turns SDK callbacks
 * into the base class's notify calls. preload() then asks that handler to load, isPrepared polls
 * it, and play() shows it after applying the sound setting. The two handler fields are the shared
 * state. destroy() clears their caches and nulls them, after which play and preload do nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import text.TextUtil
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import com.mbridge.msdk.out.SDKInitStatusListener

/**
 * Mintegralの動画広告を管理するクラス
 */
internal open class AdNetworkWorker_Mintegral
(
        override val adNetworkKey: String
): AdNetworkWorker() {
    override val adNetworkName: String
        get() = "Mintegral"


    /* 動画広告の準備が完了しているか */
    override val isPrepared: Boolean
        get() {
            // The branch follows isInterstitial(), and a null handler (before initWorker, or after
            // destroy) yields false. For a rewarded ad, a ready handler still reports false while
            // mIsPlaying is true, so an ad that is playing is not treated as a fresh ready one.
            val prepared: Boolean
            if (isInterstitial()) {
                prepared = interstitialHandler?.isReady ?: false
            } else {
                prepared = if (rewardVideoHandler?.isReady ?: false && !mIsPlaying) {
                    true
                } else {
                    false
                }
            }
            LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $prepared")

            return prepared
        }

    // Returned unconditionally, with no option or state consulted.
    override val isProvideTestMode: Boolean
        get() = true


    // Each initWorker call creates only one of these two handlers, chosen by isInterstitial(). The
    // other stays null, so every method tests the same condition before touching a handler.
    private var rewardVideoHandler: MBRewardVideoHandler? = null
    private var interstitialHandler: MBNewInterstitialHandler? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: mintegral init")

        // Without an application context nothing in the block runs: no state is saved, no failure
        // is notified and both handlers stay null, so later preload and play calls do nothing.
        AdfurikunSdk.appContext?.let { context ->

            val appKey: String = mOptions?.getString("app_key") ?: ""
            val appId: String = mOptions?.getString("app_id") ?: ""
            // A missing options bundle reads as empty strings and fails here. The checks run in
            // order. With app_key set but app_id empty, init fails at this first check,
            // placement_id and unit_id are never read, and no state is written.
            if (TextUtil.isEmpty(appKey) || TextUtil.isEmpty(appId)) {
                val msg = "${logPrefix()}: init is failed. app_key is empty or app_id is empty"
                LogUtil.debug("adfurikun", msg)
                notifyInitFail(msg); return
            }

            val placementId = mOptions?.getString("placement_id") ?: ""
            val unitId = mOptions?.getString("unit_id") ?: ""
            if (TextUtil.isEmpty(placementId) || TextUtil.isEmpty(unitId)) {
                val msg = "${logPrefix()}: init is failed. placement_id is empty or unit_id is empty"
                LogUtil.debug("adfurikun", msg)
                notifyInitFail(msg); return
            }

            // INITIALIZING is saved only after all four values pass. Either SDK init callback
            // below sets it back to NOTHING, whether init succeeded or failed.
            FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.INITIALIZING)

            // Inside the anonymous listener, this would mean the listener, so the worker is
            // captured here for its key and log prefix.
            val adNetwork = this

            // If getMBConfigurationMap returns null, setMintegral and sdk.init are skipped, yet
            // the handler and listener below are still created.
            MBridgeSDKFactory.getMBridgeSDK().let { sdk ->
                sdk.getMBConfigurationMap(appId, appKey)?.let { map ->
                    AdNetworkSetting.setMintegral(context, sdk)
                    sdk.init(map, context, object : SDKInitStatusListener {
                        override fun onInitFail(msg: String?) {
                            FileUtil.saveAdnwState(mAppId, adNetwork.adNetworkKey, FileUtil.AdnwState.NOTHING)
                            LogUtil.debug("adfurikun", "${adNetwork.logPrefix()}: SDKInitStatusListener.onInitFail message: $msg")
                        }

                        override fun onInitSuccess() {
                            FileUtil.saveAdnwState(mAppId, adNetwork.adNetworkKey, FileUtil.AdnwState.NOTHING)
                            LogUtil.debug("adfurikun", "${adNetwork.logPrefix()}: SDKInitStatusListener.onInitSuccess")
                        }
                    })
                }
            }

            // The handler is built right after sdk.init is called, without waiting for its
            // callback.
            if (isInterstitial()) {
                // インタースティシャル
                interstitialHandler = MBNewInterstitialHandler(context, placementId, unitId)

                val adfurikunOptionsListener = object : NewInterstitialListener {
                    override fun onAdShow(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onAdShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyPlayStart()
                    }

                    override fun onAdClicked(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onAdClicked placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    // Prepare success is signalled here, when resources finish loading.
                    // onLoadCampaignSuccess below only logs.
                    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onResourceLoadSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyPrepareSuccess()
                    }

                    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onLoadCampaignSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onShowFail(ids: MBridgeIds?, msg: String?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onShowFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $msg")
                        // A null SDK message becomes an empty string, so the error path always
                        // receives non-null text.
                        @Suppress("NAME_SHADOWING")
                        val msg = msg ?: ""
                        notifyFailedPlaying(errorMessage = msg)
                    }

                    override fun onResourceLoadFail(ids: MBridgeIds?, msg: String?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onResourceLoadFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $msg")
                        // A load failure is reported twice with the same message: first through
                        // sendLoadFail with isLoadFailed set, then through notifyLoadFail with an
                        // AdNetworkError keyed by this network.
                        @Suppress("NAME_SHADOWING")
                        val msg = msg ?: ""
                        sendLoadFail(adNetworkKey, errorMessage = msg, isLoadFailed = true)
                        notifyLoadFail(AdNetworkError(adNetworkKey, errorMessage = msg))
                    }

                    override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onAdCloseWithNIReward placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onEndcardShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onVideoComplete placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyPlayComplete()
                    }

                    // Close notifies the close and then the finish, in that order. The RewardInfo
                    // argument is ignored here, as it is in onAdCloseWithNIReward.
                    override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: NewInterstitialListener.onAdClose placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyAdClose()
                        notifyFinish()
                    }
                }
                interstitialHandler?.setInterstitialVideoListener(adfurikunOptionsListener)
            } else {
                // リワード
                rewardVideoHandler = MBRewardVideoHandler(context, placementId, unitId)

                // The rewarded listener maps its callbacks the same way as the interstitial one:
                // show starts play, video complete ends play, and load or show failures go to the
                // same error calls.
                val adfurikunOptionsListener = object : RewardVideoListener {
                    override fun onAdShow(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onAdShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyPlayStart()
                    }

                    override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onAdClose placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyAdClose()
                        notifyFinish()
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onVideoComplete placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyPlayComplete()
                    }

                    override fun onShowFail(ids: MBridgeIds?, msg: String?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onShowFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $msg")
                        @Suppress("NAME_SHADOWING")
                        val msg = msg ?: ""
                        notifyFailedPlaying(errorMessage = msg)
                    }

                    // Like onLoadCampaignSuccess on the interstitial side, this only logs.
                    // Readiness is reported from onVideoLoadSuccess.
                    override fun onLoadSuccess(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onLoadSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onVideoLoadSuccess placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                        notifyPrepareSuccess()
                    }

                    override fun onVideoLoadFail(ids: MBridgeIds?, msg: String?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onVideoLoadFail placementId: ${ids?.placementId}, unitId: ${ids?.unitId}, message: $msg")
                        @Suppress("NAME_SHADOWING")
                        val msg = msg ?: ""
                        sendLoadFail(adNetworkKey, errorMessage = msg, isLoadFailed = true)
                        notifyLoadFail(AdNetworkError(adNetworkKey, errorMessage = msg))
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onEndcardShow placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                    override fun onVideoAdClicked(ids: MBridgeIds?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: RewardVideoListener.onVideoAdClicked placementId: ${ids?.placementId}, unitId: ${ids?.unitId}")
                    }

                }
                rewardVideoHandler?.setRewardVideoListener(adfurikunOptionsListener)
            }
            // The version string is not assigned whenever initWorker returned early above, because
            // it is set only after a handler has been wired.
            mSdkVersion = "MAL_16.8.81"
            LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
        }
    }

    // super.destroy() runs first. Then caches are cleared and both handlers nulled, so isPrepared
    // reports false and play and preload find no handler. The interstitial handler clears only its
    // video cache.
    override fun destroy() {
        super.destroy()

        rewardVideoHandler?.clearBitmapCache()
        rewardVideoHandler?.clearVideoCache()
        rewardVideoHandler = null

        interstitialHandler?.clearVideoCache()
        interstitialHandler = null
    }

    // super.play() always runs, but the SDK show happens only when the handler exists and is
    // ready. Otherwise nothing more is done and no failure is notified from here.
    override fun play() {
        super.play()
        if (isInterstitial()) {
            // インタースティシャル
            interstitialHandler?.let { handler ->
                if (handler.isReady) {
                    // ミュート（2: 音声あり、1: 音声なし）
                    if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.ENABLE) {
                        // When soundStatus is neither ENABLE nor DISABLE, playVideoMute is not
                        // called at all.
                        handler.playVideoMute(2)
                    } else if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE) {
                        handler.playVideoMute(1)
                    }

                    mIsPlaying = true
                    handler.show()
                }
            }
        } else {
            // リワード
            rewardVideoHandler?.let { handler ->
                if (handler.isReady) {
                    // While mIsPlaying stays true, isPrepared reports false for the rewarded ad.
                    mIsPlaying = true

                    // ミュート（2: 音声あり、1: 音声なし）
                    if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.ENABLE) {
                        handler.playVideoMute(2)
                    } else if (AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE) {
                        handler.playVideoMute(1)
                    }

                    handler.show()
                }
            }
        }
    }

    override fun preload() {
        // A load already under way stops the call here, before any handler is checked.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${logPrefix()} : preload() already loading. skip")
            return
        }

        // super.preload() runs only when a load is actually started. A null handler, or one that
        // is already ready, leaves the base class untouched, so calling preload again after a
        // successful load does nothing.
        if (isInterstitial()) {
            // インタースティシャル
            interstitialHandler?.let { handler ->
                if (!handler.isReady) {
                    super.preload()
                    handler.load()
                }
            }

        } else {
            // リワード
            rewardVideoHandler?.let { handler ->
                if (!handler.isReady) {
                    super.preload()
                    handler.load()
                }
            }
        }
    }

    override fun isCheckParams(metaData: Bundle?): Boolean {
        // Parameter checking is delegated to the shared settings helper, using the MINTEGRAL
        // network identifier.
        return AdNetworkSetting.isCheckParams(metaData, AdfurikunAdNetwork.AdNetwork.MINTEGRAL)
    }
}
