/*
 * Adapts the maio v2 SDK to the AdNetworkWorker base class, loading and showing either an
 * interstitial or a rewarded ad depending on isInterstitial. initWorker reads spot_id from the
 * play settings, and preload and play do nothing useful until it holds a non-empty value. Load
 * callbacks set the shared prepared flag, and play clears it. isPrepared combines that flag with
 * the spot id, the playing state and the presence of the loaded ad object. destroy drops the ad
 * objects and cached callbacks, so later loads and plays build new callbacks.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.os.Bundle
import text.TextUtil
import jp.maio.sdk.android.v2.Version
import jp.maio.sdk.android.v2.interstitial.IInterstitialLoadCallback
import jp.maio.sdk.android.v2.interstitial.IInterstitialShowCallback
import jp.maio.sdk.android.v2.interstitial.Interstitial
import jp.maio.sdk.android.v2.request.MaioRequest
import jp.maio.sdk.android.v2.rewarded.IRewardedLoadCallback
import jp.maio.sdk.android.v2.rewarded.IRewardedShowCallback
import jp.maio.sdk.android.v2.rewarded.Rewarded
import jp.maio.sdk.android.v2.rewarddata.RewardData

class AdNetworkWorker_Maio(private val adNetworkKey: String) : AdNetworkWorker() {
    /**
     * Set only in initWorker and read by loadAd, isPrepared and every log line, so it stays null
     * if initWorker has not run.
     */
    private var spotId: String? = null

    /**
     * True only between a successful load callback and the next play call or load failure.
     */
    private var prepared = false

    /**
     * Holds whatever Interstitial.loadAd returned, even before its load callback reports success.
     */
    private var interstitial: Interstitial? = null
    /**
     * Callbacks are built lazily once and reused for every later load or show until destroy clears
     * them.
     */
    private var interstitialLoadCallback: IInterstitialLoadCallback? = null
    private var interstitialShowCallback: IInterstitialShowCallback? = null

    private var rewarded: Rewarded? = null
    private var rewardLoadCallback: IRewardedLoadCallback? = null
    private var rewardShowCallback: IRewardedShowCallback? = null

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "Maio"
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logTag()}: maio init")

        // Becomes null when mPlayingSetting is null or has no spot_id entry.
        spotId = mPlayingSetting?.getString("spot_id")

        this.spotId.apply {
            if (this != null && !TextUtil.isEmpty(this)) {
                // The state goes to INITIALIZING and straight back to NOTHING around a synchronous
                // version read, since no SDK initialization call is made here.
                FileUtil.saveAdnwState(mContext, adNetworkKey, FileUtil.AdnwState.INITIALIZING)

                setMSdkVersion(Version.getInstance().toString())

                LogUtil.debug("adfurikun", logTag() + ": >>>>>> sdk_version:" + getMSdkVersion())

                FileUtil.saveAdnwState(mContext, adNetworkKey, FileUtil.AdnwState.NOTHING)
            } else {
                val err = "${logTag()}: init is failed. media_id is empty"
                LogUtil.debug("adfurikun", err)
                // With a null or empty spot id, the SDK version is never recorded and only the
                // init error is reported.
                notifyInitError(err)
            }
        }
    }

    override fun isCheckParams(param: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(param, AdfurikunAdNetwork.AdNetwork.MAIO)
    }

    override fun play() {
        super.play()

        // With no app context, play does nothing at all, not even marking the worker as playing.
        AdfurikunSdk.getAppContext()?.let { context ->
            if (isInterstitial) {
                interstitial?.let { ad ->
                    interstitialShowCallback ?: run {
                        interstitialShowCallback = object : IInterstitialShowCallback {
                            override fun closed(interstitial: Interstitial) {
                                LogUtil.debug("adfurikun", "${logTag()}: IInterstitialShowCallback.closed spotId:$spotId")
                                // Interstitials have no reward event, so closing the ad is what
                                // counts as finishing playback.
                                markPlayFinished()
                                notifyAdClose()
                                resetPlayState()
                            }

                            override fun failed(interstitial: Interstitial, errorCode: Int) {
                                LogUtil.debug("adfurikun", "${logTag()}: IInterstitialShowCallback.failed spotId:$spotId, errorCode: $errorCode")
                                // A show failure only reports the error code, and the playing
                                // state is not reset here.
                                notifyFailedPlaying(errorCode)
                            }

                            override fun clicked(interstitial: Interstitial) {
                                LogUtil.debug("adfurikun", "${logTag()}: IInterstitialShowCallback.clicked spotId:$spotId")
                            }

                            override fun opened(interstitial: Interstitial) {
                                LogUtil.debug("adfurikun", "${logTag()}: IInterstitialShowCallback.opened spotId:$spotId")
                                markPlayStarted()
                            }
                        }
                    }
                    ad.show(context, interstitialShowCallback)
                }
            } else {
                rewarded?.let { ad ->
                    rewardShowCallback ?: run {
                        rewardShowCallback = object : IRewardedShowCallback {
                            override fun closed(rewarded: Rewarded) {
                                LogUtil.debug("adfurikun", "${logTag()}: IRewardedShowCallback.closed spotId:$spotId")
                                // Unlike the interstitial path, closing does not mark playback
                                // finished, because that happens only in the rewarded callback.
                                notifyAdClose()
                                resetPlayState()
                            }

                            override fun failed(rewarded: Rewarded, errorCode: Int) {
                                LogUtil.debug("adfurikun", "${logTag()}: IRewardedShowCallback.failed spotId:$spotId, errorCode: $errorCode")
                                notifyFailedPlaying(errorCode)
                            }

                            override fun opened(rewarded: Rewarded) {
                                LogUtil.debug("adfurikun", "${logTag()}: IRewardedShowCallback.opened spotId:$spotId")
                                markPlayStarted()
                            }

                            override fun clicked(rewarded: Rewarded) {
                                LogUtil.debug("adfurikun", "${logTag()}: IRewardedShowCallback.clicked spotId:$spotId")
                            }

                            override fun rewarded(rewarded: Rewarded, rewardData: RewardData) {
                                LogUtil.debug("adfurikun", "${logTag()}: IRewardedShowCallback.rewarded spotId:$spotId")
                                // Playback counts as finished only when maio grants the reward, so
                                // a user who closes early never reaches this call.
                                markPlayFinished()
                            }
                        }
                    }
                    ad.show(context, rewardShowCallback)
                }
            }

            // These run whenever the context exists, even if the ad object was null and nothing
            // was shown. isPrepared then stays false until the next successful load.
            setMIsPlaying(true)
            prepared = false
        }
    }

    override fun preload() {
        // An explicit preload restarts the load counter at zero before loading.
        mLoadCount = 0
        loadAd()
    }

    private fun loadAd() {
        // 既にロード中の場合には何もしない
        if (getMIsLoading()) {
            LogUtil.detail("adfurikun", "${logTag()} : preload() already loading. skip")
            return
        }

        // Without a non-empty spot id or an app context, loadAd returns silently, with no load
        // error notified and super.preload never called.
        spotId.apply {
            if (this != null && !TextUtil.isEmpty(this)) {
                AdfurikunSdk.getAppContext()?.let { context ->
                    super.preload()

                    // spotId is already known to be non-null here, so the empty fallback never
                    // applies. The base class's test mode flag is passed to maio.
                    val request = MaioRequest(spotId ?: "", getMIsTestMode())

                    if (isInterstitial) {
                        interstitialLoadCallback ?: run {
                            interstitialLoadCallback = object : IInterstitialLoadCallback {
                                override fun loaded(interstitial: Interstitial) {
                                    LogUtil.debug("adfurikun", "${logTag()}: IInterstitialLoadCallback.loaded spotId:$spotId")
                                    // The flag is set before notifying, so a listener that calls
                                    // isPrepared during notifyPrepareSuccess already sees it as
                                    // ready.
                                    prepared = true
                                    notifyPrepareSuccess()
                                }

                                override fun failed(interstitial: Interstitial, errorCode: Int) {
                                    LogUtil.debug("adfurikun", "${logTag()}: IInterstitialLoadCallback.failed spotId:$spotId, errorCode: $errorCode")
                                    prepared = false
                                    // The failure is sent with isCallbackError set to true to mark
                                    // it as coming from the SDK callback, and then reported as an
                                    // AdNetworkError.
                                    sendLoadFail(adNetworkKey, errorCode, isCallbackError = true)
                                    notifyLoadError(AdNetworkError(adNetworkKey, errorCode))
                                }
                            }
                        }
                        interstitialLoadCallback?.also {
                            // The returned object is stored at once, so readiness depends on
                            // prepared as well as this reference.
                            interstitial = Interstitial.loadAd(request, context, it)
                        }
                    } else {
                        rewardLoadCallback ?: run {
                            rewardLoadCallback = object : IRewardedLoadCallback {
                                override fun loaded(rewarded: Rewarded) {
                                    LogUtil.debug("adfurikun", "${logTag()}: IRewardedLoadCallback.loaded spotId:$spotId")
                                    prepared = true
                                    notifyPrepareSuccess()
                                }

                                override fun failed(rewarded: Rewarded, errorCode: Int) {
                                    LogUtil.debug("adfurikun", "${logTag()}: IRewardedLoadCallback.failed spotId:$spotId, errorCode: $errorCode")
                                    prepared = false
                                    sendLoadFail(adNetworkKey, errorCode, isCallbackError = true)
                                    notifyLoadError(AdNetworkError(adNetworkKey, errorCode))
                                }
                            }
                        }
                        rewardLoadCallback?.also {
                            rewarded = Rewarded.loadAd(request, context, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Always true, so the base class may run maio in test mode.
     */
    override fun isProvideTestMode(): Boolean {
        return true
    }

    /**
     * Example: spotId "abc", not playing, prepared true, isInterstitial true and interstitial set
     * gives true. The same state during playback, or after play has cleared prepared, gives false.
     */
    override fun isPrepared(): Boolean {
        var bRet: Boolean
        spotId.apply {
            this?.also {
                bRet = if (!TextUtil.isEmpty(it)) {
                    if (!getMIsPlaying() && prepared) {
                        if (isInterstitial) {
                            interstitial != null
                        } else {
                            rewarded != null
                        }
                    } else false
                } else false
            } ?: run { bRet = false }
        }
        LogUtil.debug("adfurikun", "${logTag()}: try isPrepared: $bRet")
        return bRet
    }

    /**
     * Clearing the callbacks makes the next load or play create new listener objects instead of
     * reusing the old ones.
     */
    override fun destroy() {
        super.destroy()

        rewarded = null
        rewardLoadCallback = null
        rewardShowCallback = null

        interstitial = null
        interstitialLoadCallback = null
        interstitialShowCallback = null
    }
}
