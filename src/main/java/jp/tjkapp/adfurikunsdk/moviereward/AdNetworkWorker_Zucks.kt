/*
 * Adapts the Zucks SDK to the AdNetworkWorker lifecycle, serving either a fullscreen interstitial
 * or a rewarded ad depending on isInterstitial(). initWorker reads the frame id from adParams.
 * preload needs that id and a current activity; it builds the matching SDK object with a cached
 * listener and stores it, and isPrepared and play then act on the stored object. SDK callbacks are
 * translated into the base-class notifications for prepare success, load error, start, finish and
 * close. destroy dismisses the interstitial and drops both ad objects and their listeners.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

import net.zucks.sdk.rewardedad.ZucksRewardedAd
import net.zucks.sdk.rewardedad.ZucksRewardedAdException
import net.zucks.view.AdFullscreenInterstitial
import net.zucks.listener.AdFullscreenInterstitialListener

/**
 * AdNetworkWorker class for AdNetwork: Zucks
 *
 */
internal class AdNetworkWorker_Zucks(private val adNetworkKey: String) : AdNetworkWorker() {

    /**
     * Set by preload on the rewarded path and read by isPrepared and play. Each preload replaces
     * it with a new instance.
     */
    private var rewardedAd: ZucksRewardedAd? = null
    /**
     * Built on the first rewarded preload and reused for every later ZucksRewardedAd, so all loads
     * report through the same callbacks.
     */
    private var rewardListener: ZucksRewardedAd.Listener? = null

    private var interstitialAd: AdFullscreenInterstitial? = null
    private var interstitialListener: AdFullscreenInterstitialListener? = null

    /**
     * Stays blank until initWorker finds a value. While it is blank, preload returns without
     * loading anything.
     */
    var frameId = ""

    override fun destroy() {
        super.destroy()

        rewardedAd = null
        rewardListener = null

        // The interstitial is dismissed before its reference is dropped, so a visible ad is not
        // left without an owner.
        interstitialAd?.dismiss()
        interstitialAd = null
        interstitialListener = null
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "Zucks"
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", ": init${logName()}")

        // A missing adParams and a missing key both give "", which is reported as an init failure.
        // The blank id is kept, so later preloads do nothing.
        frameId = adParams?.getString("frame_id") ?: ""
        if (frameId.isBlank()) {
            val errorMessage = ": init is failed. frame_id is empty${logName()}"
            LogUtil.debug_e("adfurikun", errorMessage)
            notifyInitFailed(errorMessage)
        }
    }

    override fun isCheckParams(bundle: Bundle?): Boolean {
        var result = false
        bundle?.let {
            try {
                // Only frame_id is checked. An exception while reading the bundle leaves the
                // result false.
                if (isAdNetworkParamsValid(it.getString(KEY_FRAME_ID))) {
                    result = true
                }
            } catch (e: Exception) {
                // no catch
            }
        }
        return result
    }

    /**
     * Uses the same isInterstitial flag as preload, so only the ad type that preload would build
     * is checked. A null ad counts as not prepared.
     */
    override fun isPrepared(): Boolean = if (isInterstitial()) {
        interstitialAd?.isLoaded() == true
    } else {
        rewardedAd?.isAvailable == true
    }.also {
        LogUtil.debug("adfurikun", "${logName()}: try isPrepared: $it")
    }

    override fun isProvideTestMode(): Boolean {
        //テストモード対応していないので常にfalse
        return false
    }

    override fun play() {
        super.play()

        // Without a current activity nothing is shown and mIsPlaying stays false. The interstitial
        // path is skipped too, even though it does not use the activity.
        AdfurikunSdk.getCurrentActivity()?.let { activity ->
            if (isInterstitial()) {
                interstitialAd?.show()
            } else {
                rewardedAd?.show(activity)
            }
            mIsPlaying = true
        }
    }

    override fun preload() {
        // Skips while a load is in progress, so a second call cannot replace the ad object
        // mid-load.
        if (mIsLoading) {
            LogUtil.debug("adfurikun", ": preload - already loading... skip${logName()}")
            return
        }

        if (frameId.isBlank()) return

        val activity = AdfurikunSdk.getCurrentActivity()
        activity ?: return

        if (isInterstitial()) {
            // Reuses the cached listener or creates one; apply stores the new listener so later
            // interstitial loads share it.
            val onListener = interstitialListener ?: object : AdFullscreenInterstitialListener() {
                override fun onCancelDisplayRate() {
                    super.onCancelDisplayRate()
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onCancelDisplayRate${logName()}")
                }

                override fun onCloseAd() {
                    super.onCloseAd()
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onCloseAd${logName()}")
                    // Interstitials have no reward callback, so completion is tied to closing.
                    // finish runs before notifyAdClose, and afterClose runs last.
                    finish()
                    notifyAdClose()
                    afterClose()
                }

                override fun onLoadFailure(e: Exception) {
                    super.onLoadFailure(e)
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onLoadFailure${logName()}")
                    // The load exception carries no code, so 0 is sent as the failure code.
                    sendLoadFail(adNetworkKey, 0, null, true)
                    notifyLoadError(AdNetworkError(adNetworkKey))
                }

                override fun onReceiveAd() {
                    super.onReceiveAd()
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onReceiveAd${logName()}")
                    notifyPrepareSuccess()
                }

                override fun onShowAd() {
                    super.onShowAd()
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onShowAd${logName()}")
                    onStart()
                }

                override fun onShowFailure(e: Exception) {
                    super.onShowFailure(e)
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onShowFailure${logName()}")
                    notifyFailedPlaying()
                }

                override fun onTapAd() {
                    super.onTapAd()
                    LogUtil.detail("adfurikun", ": AdFullscreenInterstitialListener.onTapAd${logName()}")
                }
            }.apply {
                interstitialListener = this
            }

            val ad = AdFullscreenInterstitial(activity, frameId, onListener)
            // super.preload runs before load starts, so the base bookkeeping is done before any
            // SDK callback can arrive. The field is replaced only after load has begun.
            super.preload()
            ad.load()
            interstitialAd = ad

        } else {
            if (rewardListener == null) {
                rewardListener = object : ZucksRewardedAd.Listener {
                    override fun onClicked(ad: ZucksRewardedAd) {
                        LogUtil.detail("adfurikun", ": ZucksRewardedAd.Listener.onClicked${logName()}")
                    }

                    override fun onClosed(ad: ZucksRewardedAd) {
                        LogUtil.detail("adfurikun", ": ZucksRewardedAd.Listener.onClosed${logName()}")
                        notifyAdClose()
                        afterClose()
                    }

                    override fun onLoadFailed(ad: ZucksRewardedAd, error: ZucksRewardedAdException) {
                        LogUtil.detail(
                            "adfurikun",
                            "${logName()}: ZucksRewardedAd.Listener.onLoadFailed code: ${error.code}"
                        )
                        // The SDK error code is passed to both the failure report and the
                        // AdNetworkError.
                        sendLoadFail(adNetworkKey, error.code, null, true)
                        notifyLoadError(AdNetworkError(adNetworkKey, error.code))
                    }

                    override fun onLoaded(ad: ZucksRewardedAd) {
                        LogUtil.detail("adfurikun", ": ZucksRewardedAd.Listener.onLoaded${logName()}")
                        notifyPrepareSuccess()
                    }

                    override fun onOpened(ad: ZucksRewardedAd) {
                        LogUtil.detail("adfurikun", ": ZucksRewardedAd.Listener.onOpened${logName()}")
                    }

                    override fun onPlaybackFailed(
                        ad: ZucksRewardedAd,
                        error: ZucksRewardedAdException
                    ) {
                        LogUtil.detail(
                            "adfurikun",
                            "${logName()}: ZucksRewardedAd.Listener.onPlaybackFailed code: ${error.code}"
                        )
                        notifyFailedPlaying(error.code)
                    }

                    override fun onShouldReward(ad: ZucksRewardedAd) {
                        LogUtil.detail("adfurikun", ": ZucksRewardedAd.Listener.onShouldReward${logName()}")
                        // On the rewarded path, completion is marked when the SDK says to reward,
                        // not when the ad closes as with the interstitial.
                        finish()
                    }

                    override fun onStarted(ad: ZucksRewardedAd) {
                        LogUtil.detail("adfurikun", ": ZucksRewardedAd.Listener.onStarted${logName()}")
                        onStart()
                    }
                }
            }

            // rewardListener is a var, so let is used to read it once; it is non-null here because
            // it was assigned just above.
            rewardListener?.let {
                val ad = ZucksRewardedAd(frameId, it)
                super.preload()
                ad.load(activity)
                rewardedAd = ad
            }
        }
    }

    companion object {
        private const val KEY_FRAME_ID = "frame_id"
    }
}
