/*
 * Wraps nend video ads as one ad-network worker. initWorker builds an interstitial or a rewarded
 * video from api_key and adspot_id, chosen by isNotRewardVideo, and attaches a NendAdListener.
 * preload loads the ad if it is not loaded yet, and play applies the mute option and shows the ad
 * on the current activity. NendAdListener turns nend callbacks into the worker's prepare, start,
 * complete, fail and close notifications. The video type recorded on load decides whether a
 * playing-state listener is attached and whether closing an interstitial counts as completion.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

import net.nend.android.NendAdInterstitialVideo
import net.nend.android.NendAdRewardItem
import net.nend.android.NendAdRewardedActionListener
import net.nend.android.NendAdRewardedVideo
import net.nend.android.NendAdVideo
import net.nend.android.NendAdVideoActionListener
import net.nend.android.NendAdVideoPlayingStateListener
import net.nend.android.NendAdVideoType
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil.Companion.debug
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil.Companion.detail

open class AdNetworkWorker_Nend(override val adNetworkKey: String) : AdNetworkWorker() {

    /**
     * Set in onLoaded; stays null if getType throws, and then neither the NORMAL nor the PLAYABLE
     * branch runs.
     */
    internal var adVideoType: NendAdVideoType? = null
    internal var adVideo: NendAdVideo? = null
    /**
     * Created on the first NORMAL play and reused for later plays.
     */
    internal var playingStateListener: NendAdVideoPlayingStateListener? = null

    public override fun destroy() {
        super.destroy()
        // Dropping the ad makes isPrepared false and turns preload and play into no-ops.
        adVideo?.releaseAd()
        adVideo = null
    }

    public override val adNetworkName: String
        get() = AD_NW_NAME

    public override fun initWorker() {
        debug("adfurikun", ": init" + logPrefix())
        // Without an app context init returns without onInitFailed, leaving adVideo null.
        val context = AdfurikunSdk.getAppContext() ?: return
        val apiKey = worker_info?.getString("api_key")
        val spotId = worker_info?.getString("adspot_id")
        if (!apiKey.isNullOrBlank() && !spotId.isNullOrBlank()) {
            if (isNotRewardVideo) {
                // adspot_id must be numeric for toInt, the same rule isCheckParams applies with
                // toIntOrNull.
                adVideo = NendAdInterstitialVideo(context, spotId.toInt(), apiKey)
                (adVideo as? NendAdInterstitialVideo)?.let { interstitial ->
                    interstitial.setActionListener(NendAdListener())
                }
            } else {
                adVideo = NendAdRewardedVideo(context, spotId.toInt(), apiKey)
                (adVideo as? NendAdRewardedVideo)?.let { rewardVideo ->
                    rewardVideo.setActionListener(NendAdListener())
                }
            }

            // Applied to both video kinds.
            adVideo?.setMediationName("adfurikun")
        } else {
            val error = ": init is failed. api_key or spot_id is empty" + logPrefix()
            debug("adfurikun", error)
            onInitFailed(error)
        }
    }

    public override fun preload() {
        if (mIsLoading) {
            detail("adfurikun", " : preload() already loading. skip" + logPrefix())
            return
        }

        // Loads only an unloaded ad; a null or already loaded adVideo makes preload a no-op, and
        // super.preload() is not called.
        adVideo?.let { adVideo ->
            if (!adVideo.isLoaded) {
                super.preload()

                adVideo?.loadAd()

                return
            }
        }
    }

    public override fun play() {
        super.play()

        // super.play() has already run even if no activity is found here.
        val activity = AdfurikunSdk.getCurrentActivity() ?: return
        adVideo?.let { adVideo ->
            when {
                // Mute applies only to interstitials; rewarded videos and any other soundStatus
                // keep the SDK default.
                AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.ENABLE -> {
                    (adVideo as? NendAdInterstitialVideo)?.let { interstitial ->
                        // 音声を再生する場合はfalse、音声を消す場合はtrue
                        interstitial.setMuteStartPlaying(false)
                    }
                }
                AdfurikunMovieOptions.soundStatus == AdfurikunSdk.Sound.DISABLE -> {
                    (adVideo as? NendAdInterstitialVideo)?.let { interstitial ->
                        // 音声を再生する場合はfalse、音声を消す場合はtrue
                        interstitial.setMuteStartPlaying(true)
                    }
                }
            }

            // Only NORMAL videos get the playing-state listener; a null type skips it.
            if (NendAdVideoType.NORMAL == adVideoType) {
                val playingState = adVideo.playingState()
                if (playingStateListener == null) {
                    playingStateListener = AdNetworkWorker_NendPlayingStateListener(this)
                }
                playingState.setPlayingStateListener(playingStateListener)
            }

            // Set before showAd so isPrepared reports false during playback.
            mIsPlaying = true
            adVideo.showAd(activity)
        }
    }

    public override val isPrepared: Boolean
        get() {
            // Example: a loaded ad with mIsPlaying false gives true; a null, unloaded or playing
            // ad gives false.
            val ret = !(adVideo == null || !adVideo!!.isLoaded || mIsPlaying)
            debug("adfurikun", logPrefix() + ": try isPrepared: " + ret)
            return ret
        }

    public override val isProvideTestMode: Boolean
        get() = false

    public override fun isCheckParams(extras: Bundle?): Boolean {
        if (extras == null) return false
        return try {
            val apiKey = extras.getString("api_key")
            val spotId = extras.getString("adspot_id")
            // Example: adspot_id "123" passes, "12a" or null fails.
            isAdNetworkParamsValid(apiKey) && spotId?.toIntOrNull() != null
        } catch (e: Exception) {
            false
        }
    }

    inner class NendAdListener : NendAdVideoActionListener,
        NendAdRewardedActionListener {
        /**
         * The nend error code is passed both to the load-fail report and to the error.
         */
        override fun onFailedToLoad(nendAdVideo: NendAdVideo, errorCode: Int) {
            detail("adfurikun", ": NendAdVideoListener onFailedToLoad" + logPrefix())
            sendLoadFail(adNetworkKey, errorCode, isCallback = true)
            onError(AdNetworkError(adNetworkKey, errorCode))
        }

        override fun onLoaded(nendAdVideo: NendAdVideo) {
            detail("adfurikun", ": NendAdVideoListener onLoaded" + logPrefix())
            try {
                // A failure to read the type is ignored; prepare success is still notified.
                adVideoType = nendAdVideo.getType()
            } catch (e: Exception) {
            }
            notifyPrepareSuccess()
        }

        /**
         * A failed play reports failure and then closed, without notifyAdClose.
         */
        override fun onFailedToPlay(nendAdVideo: NendAdVideo) {
            detail("adfurikun", ": NendAdVideoListener onFailedToPlay" + logPrefix())
            notifyFailedPlaying()
            onVideoClosed()
        }

        override fun onShown(nendAdVideo: NendAdVideo) {
            detail("adfurikun", ": NendAdVideoListener onShown" + logPrefix())
            onVideoStart()
        }

        override fun onAdClicked(nendAdVideo: NendAdVideo) {
            detail("adfurikun", ": NendAdVideoListener onAdClicked" + logPrefix())
        }

        override fun onInformationClicked(nendAdVideo: NendAdVideo) {
            detail("adfurikun", ": NendAdVideoListener InformationClicked" + logPrefix())
        }

        override fun onClosed(nendAdVideo: NendAdVideo) {
            detail("adfurikun", ": NendAdVideoListener onClosed" + logPrefix())
            // Only PLAYABLE interstitials complete on close; NORMAL ones complete through the
            // playing-state listener, rewarded ones through onRewarded.
            if (isNotRewardVideo) {
                if (NendAdVideoType.PLAYABLE == adVideoType) {
                    onVideoComplete()
                }
            }
            notifyAdClose()
            onVideoClosed()
        }

        /**
         * Completion for rewarded videos comes from here.
         */
        override fun onRewarded(nendAdVideo: NendAdVideo, reward: NendAdRewardItem) {
            detail("adfurikun", ": NendAdRewardedListener onRewarded" + logPrefix())
            onVideoComplete()
        }
    }

    companion object {
        private const val AD_NW_NAME = "Nend"
    }
}
