/*
 * Wraps the Pangle app-open ad SDK as an app-open ad worker. initWorker reads the app id and ad
 * slot id and starts the SDK. preload then requests an ad for the slot, and
 * AppOpenAdWorker_PangleLoadListener stores the loaded ad in mAppOpenAd, which isPrepared checks
 * and play shows through AppOpenAdWorker_PanglePlayListener. Each loaded ad is used for one play,
 * since play clears mAppOpenAd. The companion object remembers the worker whose ad is on screen,
 * so a close can still be reported when the Pangle activity goes away.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest

internal class AppOpenAdWorker_Pangle(private val adNetworkKey: String) : AppOpenAdWorker() {

    /**
     * Read in initWorker; preload and isPrepared treat a null or blank value as not configured.
     */
    private var mAdSlotId: String? = null
    /**
     * Set by the load listener when an ad arrives, and cleared by play and destroy.
     */
    internal var mAppOpenAd: PAGAppOpenAd? = null
    private var mLoadListener: AppOpenAdWorker_PangleLoadListener? = null
    private var mPlayListener: AppOpenAdWorker_PanglePlayListener? = null

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun getAdNetworkName(): String {
        return "Pangle"
    }

    override fun isCheckParams(dicParams: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(dicParams, AdfurikunAdNetwork.AdNetwork.PANGLE)
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")

        AdfurikunSdk.appContext?.run {
            val appId: String? = mAdNetworkParams?.getString("appid")
            mAdSlotId = mAdNetworkParams?.getString("ad_slot_id")

            // Both ids must be non-blank; otherwise the SDK is not started and a severe error is
            // reported.
            if (null != appId && !appId.isBlank() && null != mAdSlotId && !mAdSlotId!!.isBlank()) {
                // INITIALIZING is saved before the asynchronous init, and both callbacks reset it
                // to NOTHING.
                FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.INITIALIZING)

                val config = PAGConfig.Builder()
                // The logo value is converted with toInt into a resource id used as the app icon.
                mAppLogoIcon?.let {
                    val resId = it.toInt()
                    config.appIcon(resId)
                }
                config.appId(appId)
                config.useTextureView(true)
                // Test-mode settings are applied through AdNetworkSetting before the config is
                // built.
                AdNetworkSetting.setPangle(config, mIsTestMode)
                PAGSdk.init(this, config.build(), object : PAGSdk.PAGInitCallback {
                    override fun success() {
                        FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.NOTHING)
                        LogUtil.debug("adfurikun", "${logPrefix()}: PAGInitCallback.success")
                    }

                    override fun fail(code: Int, msg: String?) {
                        FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.NOTHING)
                        LogUtil.debug("adfurikun", "${logPrefix()}: PAGInitCallback.fail code: $code, message: $msg")
                    }
                })
                mSdkVersion = PAGSdk.getSDKVersion() ?: ""
                LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
            } else {
                val msg = logPrefix() + ": init is failed. app_id or ad_slot_id is empty"
                LogUtil.debug_e("adfurikun", msg)
                AdfurikunEventTracker.sendSevereError(null, msg, mGetInfo)
            }
        }
    }

    override fun isPrepared(): Boolean {
        val adSlotId = mAdSlotId ?: ""
        // Example: a slot id is set and an ad is loaded, so the result is true; play then clears
        // the ad, so the result is false until the next load succeeds.
        val isPrepared = (!adSlotId.isBlank() && null != mAppOpenAd)
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun play() {
        super.play()

        // With no loaded ad or no current activity nothing is shown, but mAppOpenAd is still
        // cleared below.
        mAppOpenAd?.run {
            val mainActivity = AdfurikunSdk.currentActivity
            if (null != mainActivity) {
                mIsPlaying = true

                // The play listener is created once and reused for later ads.
                if (null == mPlayListener) {
                    mPlayListener = AppOpenAdWorker_PanglePlayListener(this@AppOpenAdWorker_Pangle)
                }
                setAdInteractionListener(mPlayListener)

                show(mainActivity)
            }
        }
        mAppOpenAd = null
    }

    override fun destroy() {
        super.destroy()

        mLoadListener = null
        mPlayListener = null
        mAppOpenAd = null
    }

    override fun preload() {
        if (mIsLoading) {
            // すでに読み込み中なのでスキップ
            LogUtil.debug("adfurikun", "${logPrefix()}: preload - already loading... skip")
        } else {
            // A blank or missing slot id skips loading entirely.
            val adSlotId = mAdSlotId ?: ""
            if (!adSlotId.isBlank()) {
                if (null == mLoadListener) {
                    mLoadListener = AppOpenAdWorker_PangleLoadListener(this@AppOpenAdWorker_Pangle)
                }
                mLoadListener?.run {
                    super.preload()
                    val request = PAGAppOpenRequest()
                    // The timeout is multiplied by 1000, so an adnwTimeout of 5 becomes 5000;
                    // inside run, this is the load listener that receives the result.
                    request.setTimeout(adnwTimeout * 1000)
                    PAGAppOpenAd.loadAd(adSlotId, request, this)
                }
            }
        }
    }

    companion object {
        /**
         * Set by the play listener when an ad is shown; read and cleared by
         * checkMissingCloseCallback.
         */
        var showingWorker: AppOpenAdWorker_Pangle? = null

        /**
         * Pangle の Activity が閉じられた場合、表示中の広告の閉じる通知を送る
         *
         * @param referrer 閉じられた Activity のクラス名
         */
        @JvmStatic
        fun checkMissingCloseCallback(referrer: String) {
            // Only the Pangle app-open activity triggers a close notice, but the reference is
            // cleared for any referrer.
            if ("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity" == referrer) {
                showingWorker?.notifyAdClose()
            }
            showingWorker = null
        }
    }
}
