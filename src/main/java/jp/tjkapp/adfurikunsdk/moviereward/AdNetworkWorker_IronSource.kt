/*
 * Adapts IronSource demand-only interstitial and rewarded video ads to the AdNetworkWorker
 * lifecycle, with isFullscreen choosing the interstitial or rewarded path in every step.
 * initWorker starts the SDK with the app key and reads the instance id from options, preload
 * registers a listener and requests a load, and play shows the ad. Listener callbacks become the
 * worker's notify calls. The SDK is given one listener per ad type through a setter, so the
 * companion keeps static maps from instance id to per-worker listener plus one shared dispatcher
 * that forwards each callback by its instance id. Workers add their entries in preload and play
 * and remove them in initWorker and destroy.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.IronSourceUtils

open class AdNetworkWorker_IronSource(private val adNetworkKey: String) :
    AdNetworkWorker() {
    /**
     * Class name of the activity that IronSource.onPause was called with during playback; while
     * non-blank, a matching IronSource.onResume is still owed.
     */
    private var pausedActivityName: String? = null
    /**
     * Set from the "instance_id" option in initWorker and null until then; it keys the companion
     * maps and is passed to every load, show and readiness call.
     */
    private var instanceId: String? = null

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "IronSource"
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")

        // With no current activity, initialization does nothing at all: no state is saved and no
        // error is reported.
        AdfurikunSdk.getCurrentActivity()?.let { activity ->

            options?.let { bundle ->
                bundle.getString("app_key")?.let { app_key ->

                    FileUtil.saveAdnwState(
                        appId,
                        adNetworkKey,
                        FileUtil.AdnwState.INITIALIZING
                    )

                    // If "instance_id" is missing this stays null, and the later setXListener
                    // calls then return early without registering anything.
                    instanceId = options?.getString("instance_id")

                    // The SDK is initialized with the application context for rewarded video,
                    // interstitial and banner units.
                    IronSource.initISDemandOnly(
                        activity.applicationContext, app_key,
                        IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER
                    )

                    AdNetworkSetting.setIronSource()

                    // Drops any map entry left under this instance id, because
                    // setInterstitialListener and setRewardListener skip ids already present and
                    // would otherwise keep the old listener.
                    if (isFullscreen) {
                        removeInterstitialListener(instanceId)
                    } else {
                        removeRewardListener(instanceId)
                    }

                    val sdk_version = IronSourceUtils.getSDKVersion()
                    mSdkVersion = sdk_version

                    LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")

                    LogUtil.debug("adfurikun", "${logPrefix()}: init success")

                    FileUtil.saveAdnwState(
                        appId,
                        adNetworkKey,
                        FileUtil.AdnwState.NOTHING
                    )

                    // Returning here skips the failure block below, so that block runs only when
                    // options is null or holds no "app_key" string.
                    return
                }
            }

            "${logPrefix()}: init is failed. app_key is empty".also {
                LogUtil.debug_e("adfurikun", it)
                notifySdkError(it)
            }

        }
    }

    override fun isCheckParams(params: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.IRONSOURCE)
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun isPrepared(): Boolean {
        // Readiness is asked of the SDK on each call using instanceId; no cached flag is kept in
        // this class.
        val result = if (isFullscreen) IronSource.isISDemandOnlyInterstitialReady(instanceId)
                            else IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)

        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $result")
        return result
    }

    override fun preload() {

        // Guards against a second load request while one is in flight; the flag is read here but
        // set outside this class.
        if (mIsLoading) {
            LogUtil.debug("adfurikun", "${logPrefix()}: preload - already loading... skip")
            return
        }

        // Without a current activity, preload is a no-op and super.preload is not called either.
        AdfurikunSdk.getCurrentActivity()?.let { activity ->

            super.preload()

            if (isFullscreen) {
                // The listener is created once per worker and reused; since registration ignores
                // an id already mapped, repeated preloads keep the first entry.
                val id = instanceId
                if (interstitialListener == null) {
                    interstitialListener = InterstitialListener(this)
                }
                setInterstitialListener(id, interstitialListener)
                IronSource.loadISDemandOnlyInterstitial(activity, instanceId)
            } else {
                val id = instanceId
                if (rewardListener == null) {
                    rewardListener = RewardListener(this)
                }
                setRewardListener(id, rewardListener)
                IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId)
            }
        }

    }

    /**
     * The listener is registered again here so a worker whose entry was removed, or one that never
     * preloaded, still receives show callbacks.
     */
    override fun play() {
        super.play()

        // Set before showing so activity-creation callbacks that arrive during playback see it and
        // pause the SDK.
        mIsPlaying = true
        // Cleared so the first activity created during this playback is the one recorded in
        // notifyActivityCreated.
        pausedActivityName = null

        if (isFullscreen) {
            if (interstitialListener == null) {
                interstitialListener = InterstitialListener(this)
            }
            setInterstitialListener(instanceId, interstitialListener)
            IronSource.showISDemandOnlyInterstitial(instanceId)
        } else {

            if (rewardListener == null) {
                rewardListener = RewardListener(this)
            }
            setRewardListener(instanceId, rewardListener)
            IronSource.showISDemandOnlyRewardedVideo(instanceId)
        }
    }

    /**
     * Created lazily in preload or play and kept for the worker's lifetime.
     */
    private var interstitialListener: ISDemandOnlyInterstitialListener? = null
    /**
     * Per-worker receiver for callbacks forwarded by the shared dispatcher. Ready maps to prepare
     * success, load failure to a recorded error plus notifyLoadFail, opened to start of playing,
     * and show failure to failed playing; clicks are only logged.
     */
    private class InterstitialListener(private val worker: AdNetworkWorker_IronSource) :
        ISDemandOnlyInterstitialListener {
        override fun onInterstitialAdReady(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyInterstitialListener.onInterstitialAdReady instanceId: $instanceId")
            worker.notifyPrepareSuccess()
        }

        override fun onInterstitialAdLoadFailed(
            instanceId: String?,
            ironSourceError: IronSourceError?
        ) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyInterstitialListener.onInterstitialAdLoadFailed instanceId: $instanceId, errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}")

            // A null error becomes code 0 and an empty message, for example recordLoadError(0,
            // key, "", true).
            worker.recordLoadError(ironSourceError?.errorCode ?: 0, worker.adNetworkKey, ironSourceError?.errorMessage ?: "", true)
            worker.notifyLoadFail(AdNetworkError(worker.adNetworkKey, ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: ""))
        }

        override fun onInterstitialAdOpened(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyInterstitialListener.onInterstitialAdOpened instanceId: $instanceId")
            worker.notifyStartPlaying()
        }

        override fun onInterstitialAdClosed(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyInterstitialListener.onInterstitialAdClosed instanceId: $instanceId")
            // Interstitials have no reward callback, so finish is reported on close, followed by
            // close and then completePlaying.
            worker.notifyFinishPlaying()
            worker.notifyAdClose()
            worker.completePlaying()
        }

        override fun onInterstitialAdShowFailed(
            instanceId: String?,
            ironSourceError: IronSourceError?
        ) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyInterstitialListener.onInterstitialAdShowFailed instanceId: $instanceId, errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}")

            worker.notifyFailedPlaying(ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: "")
        }

        override fun onInterstitialAdClicked(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyInterstitialListener.onInterstitialAdClicked instanceId: $instanceId")
        }
    }

    /**
     * Created lazily in preload or play, like interstitialListener.
     */
    private var rewardListener: ISDemandOnlyRewardedVideoListener? = null
    /**
     * Per-worker receiver for rewarded callbacks; load success is only logged, so readiness
     * reaches the worker only through isPrepared.
     */
    private class RewardListener(private val worker: AdNetworkWorker_IronSource) :
        ISDemandOnlyRewardedVideoListener {

        override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadSuccess instanceId: $instanceId")
        }

        override fun onRewardedVideoAdLoadFailed(
            instanceId: String?,
            ironSourceError: IronSourceError?
        ) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdLoadFailed instanceId: $instanceId, errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}")

            // Same mapping as the interstitial load failure: a null error is recorded as code 0
            // with an empty message.
            worker.recordLoadError(ironSourceError?.errorCode ?: 0, worker.adNetworkKey, ironSourceError?.errorMessage ?: "", true)
            worker.notifyLoadFail(AdNetworkError(worker.adNetworkKey, ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: ""))
        }

        override fun onRewardedVideoAdOpened(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdOpened instanceId: $instanceId")
            worker.notifyStartPlaying()
        }

        override fun onRewardedVideoAdClosed(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClosed instanceId: $instanceId")
            // Finish is not reported here; it comes from onRewardedVideoAdRewarded, so a video
            // closed before its reward reports close and completion without finish.
            worker.notifyAdClose()
            worker.completePlaying()
        }

        override fun onRewardedVideoAdShowFailed(
            instanceId: String?,
            ironSourceError: IronSourceError?
        ) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdShowFailed instanceId: $instanceId, errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}")

            worker.notifyFailedPlaying(ironSourceError?.errorCode ?: 0, ironSourceError?.errorMessage ?: "")
        }

        override fun onRewardedVideoAdClicked(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdClicked instanceId: $instanceId")
        }

        override fun onRewardedVideoAdRewarded(instanceId: String?) {
            LogUtil.debug("adfurikun", "${worker.logPrefix()}: ISDemandOnlyRewardedVideoListener.onRewardedVideoAdRewarded instanceId: $instanceId")
            // The reward callback is what marks the rewarded video as finished.
            worker.notifyFinishPlaying()
        }
    }

    /**
     * While playing, the first non-null activity created is recorded and IronSource.onPause is
     * called with it; later creations are ignored until the record is cleared.
     */
    override fun notifyActivityCreated(activity: Activity?) {
        super.notifyActivityCreated(activity)
        if (activity != null && mIsPlaying) {
            if (pausedActivityName.isNullOrBlank()) {
                pausedActivityName = activity.javaClass.name
                IronSource.onPause(activity)
            }
        }
    }

    /**
     * Matches by class name, so any destroyed instance of the recorded class triggers
     * IronSource.onResume and clears the record. A null activity gives an empty name, which never
     * matches because the recorded name must be non-blank.
     */
    override fun notifyActivityDestroyed(activity: Activity?) {
        super.notifyActivityDestroyed(activity)
        val activityName = activity?.javaClass?.name ?: ""
        if (!pausedActivityName.isNullOrBlank() && pausedActivityName == activityName) {
            IronSource.onResume(activity)
            pausedActivityName = null
        }
    }

    /**
     * Removing the map entry stops the shared dispatcher from forwarding to this worker; the
     * dispatcher itself stays installed on the SDK.
     */
    override fun destroy() {
        super.destroy()
        if (isFullscreen) {
            removeInterstitialListener(instanceId)
        } else {
            removeRewardListener(instanceId)
        }
    }

    companion object {

        /**
         * Static across all workers: one listener per instance id, and the first registration for
         * an id wins until it is removed.
         */
        private val interstitialListenerMap = mutableMapOf<String?, ISDemandOnlyInterstitialListener>()
        /**
         * Built once on first registration and then reused; it only looks up the map, so it holds
         * no worker reference itself.
         */
        private var sharedInterstitialListener: ISDemandOnlyInterstitialListener? = null
        /**
         * Returns without change for a null or blank id, a null listener, or an id already mapped,
         * and in those cases the SDK setter is not called. Otherwise it stores the entry, builds
         * the dispatcher if needed and installs it on the SDK. Any exception is swallowed.
         */
        fun setInterstitialListener(
            instanceId: String?,
            listener: ISDemandOnlyInterstitialListener?
        ) {
            try {
                if (instanceId == null || instanceId.isBlank() || listener == null) return

                if (interstitialListenerMap.containsKey(instanceId)) return

                interstitialListenerMap[instanceId] = listener

                if (sharedInterstitialListener == null) {
                    sharedInterstitialListener = object : ISDemandOnlyInterstitialListener {

                        override fun onInterstitialAdReady(instanceId: String?) {
                            // Callbacks for an instance id with no entry, because it was removed
                            // or never registered, are dropped.
                            interstitialListenerMap[instanceId]?.onInterstitialAdReady(instanceId)
                        }

                        override fun onInterstitialAdLoadFailed(
                            instanceId: String?,
                            ironSourceError: IronSourceError?
                        ) {
                            interstitialListenerMap[instanceId]?.onInterstitialAdLoadFailed(
                                instanceId,
                                ironSourceError
                            )
                        }

                        override fun onInterstitialAdOpened(instanceId: String?) {
                            interstitialListenerMap[instanceId]?.onInterstitialAdOpened(instanceId)
                        }

                        override fun onInterstitialAdClosed(instanceId: String?) {
                            interstitialListenerMap[instanceId]?.onInterstitialAdClosed(instanceId)
                        }

                        override fun onInterstitialAdShowFailed(
                            instanceId: String?,
                            ironSourceError: IronSourceError?
                        ) {
                            interstitialListenerMap[instanceId]?.onInterstitialAdShowFailed(
                                instanceId,
                                ironSourceError
                            )
                        }

                        override fun onInterstitialAdClicked(instanceId: String?) {
                            interstitialListenerMap[instanceId]?.onInterstitialAdClicked(instanceId)
                        }
                    }
                }
                // Installs the same dispatcher object on every successful registration.
                IronSource.setISDemandOnlyInterstitialListener(sharedInterstitialListener)
            } catch (e: Exception) {
            }
        }

        /**
         * Removing an id that is absent, including null, leaves the map unchanged.
         */
        fun removeInterstitialListener(instanceId: String?) {
            try {
                interstitialListenerMap.remove(instanceId)
            } catch (e: Exception) {
            }
        }

        /**
         * Rewarded counterpart of interstitialListenerMap, with the same first-registration-wins
         * rule.
         */
        private val rewardListenerMap = mutableMapOf<String?, ISDemandOnlyRewardedVideoListener>()
        private var sharedRewardListener: ISDemandOnlyRewardedVideoListener? = null
        /**
         * Same rules as setInterstitialListener: a blank or null id, a null listener or an
         * existing entry returns early, and otherwise the shared rewarded dispatcher is built if
         * needed and installed.
         */
        fun setRewardListener(
            instanceId: String?,
            listener: ISDemandOnlyRewardedVideoListener?
        ) {
            try {
                if (instanceId == null || instanceId.isBlank() || listener == null) return

                if (rewardListenerMap.containsKey(instanceId)) return

                rewardListenerMap[instanceId] = listener

                if (sharedRewardListener == null) {
                    sharedRewardListener = object : ISDemandOnlyRewardedVideoListener {
                        override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
                            // As with interstitials, a callback for an unmapped instance id is
                            // dropped.
                            rewardListenerMap[instanceId]?.onRewardedVideoAdLoadSuccess(instanceId)
                        }

                        override fun onRewardedVideoAdLoadFailed(
                            instanceId: String?,
                            ironSourceError: IronSourceError?
                        ) {
                            rewardListenerMap[instanceId]?.onRewardedVideoAdLoadFailed(
                                instanceId,
                                ironSourceError
                            )
                        }

                        override fun onRewardedVideoAdOpened(instanceId: String?) {
                            rewardListenerMap[instanceId]?.onRewardedVideoAdOpened(instanceId)
                        }

                        override fun onRewardedVideoAdClosed(instanceId: String?) {
                            rewardListenerMap[instanceId]?.onRewardedVideoAdClosed(instanceId)
                        }

                        override fun onRewardedVideoAdShowFailed(
                            instanceId: String?,
                            ironSourceError: IronSourceError?
                        ) {
                            rewardListenerMap[instanceId]?.onRewardedVideoAdShowFailed(
                                instanceId,
                                ironSourceError
                            )
                        }

                        override fun onRewardedVideoAdClicked(instanceId: String?) {
                            rewardListenerMap[instanceId]?.onRewardedVideoAdClicked(instanceId)
                        }

                        override fun onRewardedVideoAdRewarded(instanceId: String?) {
                            // Forwarding the reward callback is what lets RewardListener report
                            // finish for that instance.
                            rewardListenerMap[instanceId]?.onRewardedVideoAdRewarded(instanceId)
                        }
                    }
                }
                IronSource.setISDemandOnlyRewardedVideoListener(sharedRewardListener)
            } catch (e: Exception) {
            }
        }


        /**
         * Called from initWorker and destroy; an absent key is a no-op.
         */
        fun removeRewardListener(instanceId: String?) {
            try {
                rewardListenerMap.remove(instanceId)
            } catch (e: Exception) {
            }
        }
    }
}
