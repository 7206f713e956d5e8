/*
 * Adapts AdfurikunMovieReward to the AppLovin MAX rewarded-ad adapter interface. MAX calls
 * initialize, then loadRewardedAd, which creates the movie reward once and starts loading.
 * showRewardedAd then plays it if it is prepared. Load and playback events come back through
 * mAdfurikunListener and are forwarded to the stored MAX listener. onDestroy detaches that
 * listener and drops both references.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MediationAdapterBase
import com.applovin.sdk.AppLovinSdk

class AdfurikunMaxReward(sdk: AppLovinSdk) : MediationAdapterBase(sdk), MaxRewardedAdapter {

    private var movieReward: AdfurikunMovieReward? = null
    private var listener: MaxRewardedAdapterListener? = null
    private var placementId: String? = null

    override fun initialize(
        parameters: MaxAdapterInitializationParameters?,
        activity: Activity?,
        listener: MaxAdapter.OnCompletionListener?
    ) {
        LogUtil.debug("adfurikun", "AdfurikunMaxReward: initialize")
        // Initialization is always reported to MAX as successful, without waiting for any result
        // from the SDK.
        AdfurikunSdk.initLocal(activity)
        listener?.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null)
    }

    override fun onDestroy() {
        movieReward?.removeAdfurikunMovieRewardListener()
        movieReward = null
        listener = null
    }

    override fun loadRewardedAd(
        parameters: MaxAdapterResponseParameters?,
        activity: Activity?,
        listener: MaxRewardedAdapterListener?
    ) {
        placementId = parameters?.thirdPartyAdPlacementId
        // Only the first non-null listener is kept; listeners passed to later load or show calls
        // are used just for their immediate error callback.
        if (null == this.listener) {
            this.listener = listener
        }

        if (placementId.isNullOrBlank()) {
            LogUtil.debug("adfurikun", "AdfurikunMaxReward: loadRewardedAd appId is invalid")
            // Uses the listener passed in, which may differ from the stored one.
            listener?.onRewardedAdLoadFailed(MaxAdapterError.BAD_REQUEST)
            return
        } else {
            LogUtil.debug("adfurikun", "AdfurikunMaxReward: loadRewardedAd appId=$placementId")
        }

        // The instance is built from the first valid placement ID, and later loads reuse it even
        // if the ID changes.
        if (null == movieReward) {
            movieReward = AdfurikunMovieReward(placementId, activity, true)
            movieReward?.setAdfurikunMovieRewardListener(mAdfurikunListener)
        }
        movieReward?.load()
    }

    override fun showRewardedAd(
        parameters: MaxAdapterResponseParameters?,
        activity: Activity?,
        listener: MaxRewardedAdapterListener?
    ) {
        LogUtil.debug("adfurikun", "AdfurikunMaxReward: showRewardedAd")
        if (null == this.listener) {
            this.listener = listener
        }
        // With no movie reward yet, nothing is played and MAX gets no callback.
        movieReward?.let {
            if (it.isPrepared()) {
                val localExtraParameters = parameters?.localExtraParameters
                // Extra parameters are passed to play only when there is at least one entry.
                if (null == localExtraParameters || 0 >= localExtraParameters.size) {
                    it.play()
                } else {
                    it.play(localExtraParameters)
                }
            } else {
                // An unprepared ad is reported through the load-failure callback with
                // AD_NOT_READY.
                listener?.onRewardedAdLoadFailed(MaxAdapterError.AD_NOT_READY)
            }
        }
    }

    override fun getAdapterVersion(): String {
        return "1.0.0"
    }

    override fun getSdkVersion(): String {
        return AdfurikunSdk.getVersion()
    }

    private val mAdfurikunListener: AdfurikunMovieRewardListener =
        object : AdfurikunMovieRewardListener {
            override fun onAdClose(data: MovieRewardData) {
                LogUtil.debug("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onAdClose appId=" + data.adfurikunAppId)
                // Reward and hidden are both reported on close, in that order; onFinishedPlaying
                // sends nothing to MAX.
                listener?.let {
                    it.onUserRewarded(reward)
                    it.onRewardedAdHidden()
                }
            }

            override fun onFailedPlaying(data: MovieRewardData, reason: AdfurikunMovieError?) {
                LogUtil.debug("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onFailedPlaying appId=" + data.adfurikunAppId)
                listener?.onRewardedAdDisplayFailed(MaxAdapterError.INTERNAL_ERROR)
            }

            override fun onFinishedPlaying(data: MovieRewardData) {
                LogUtil.debug("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onFinishedPlaying appId=" + data.adfurikunAppId)
            }

            override fun onPrepareFailure(mError: AdfurikunMovieError?) {
                // Reported to MAX as a load failure.
                LogUtil.debug("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onPrepareFailure")
                listener?.onRewardedAdLoadFailed(MaxAdapterError.INTERNAL_ERROR)
            }

            override fun onPrepareSuccess(mIsEmpty: Boolean) {
                LogUtil.debug("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onPrepareSuccess")
                // Reported as loaded whatever mIsEmpty holds.
                listener?.onRewardedAdLoaded()
            }

            override fun onStartPlaying(data: MovieRewardData) {
                LogUtil.debug("adfurikun", "AdfurikunMaxReward: AdfurikunListener.onStartPlaying appId=" + data.adfurikunAppId)
                listener?.onRewardedAdDisplayed()
            }
        }
}
