/*
 * Wraps the Mintegral splash SDK as an app-open ad worker. initWorker reads the network
 * parameters, starts the SDK and builds one MBSplashHandler, whose load events go to a single
 * AppOpenAdWorker_MintegralLoadListener that reports back to this worker. preload asks that
 * handler to load, isPrepared asks it whether it is ready, and play hands this worker to
 * AdfurikunAppOpenAdActivity for display. So the calls run initWorker, then preload, then play.
 * Until init has built a handler, mbSplashHandler is null, preload does nothing and isPrepared
 * returns false.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener

internal class AppOpenAdWorker_Mintegral(private val adNetworkKey: String) : AppOpenAdWorker() {

    /**
     * Null until initWorker finishes configuring a handler, and null again after destroy; preload,
     * isPrepared and destroy all go through it.
     */
    internal var mbSplashHandler: MBSplashHandler? = null
    /**
     * Created once and reused if initWorker runs again; destroy drops it.
     */
    private var mLoadListener: AppOpenAdWorker_MintegralLoadListener? = null

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun getAdNetworkName(): String {
        return "Mintegral"
    }

    override fun isCheckParams(dicParams: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(dicParams, AdfurikunAdNetwork.AdNetwork.MINTEGRAL)
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")

        // Without an application context nothing is initialised and no error is reported.
        AdfurikunSdk.appContext?.run {
            // 必須パラメータ
            val appKey = mAdNetworkParams?.getString("app_key") ?: ""
            val appId = mAdNetworkParams?.getString("app_id") ?: ""
            val placementId = mAdNetworkParams?.getString("placement_id") ?: ""
            val unitId = mAdNetworkParams?.getString("unit_id") ?: ""
            // All four parameters must be non-blank; a missing key falls back to an empty string
            // and lands in one of the two error branches, which log and send a severe error
            // instead of initialising.
            if (!appKey.isBlank() && !appId.isBlank()) {
                if (!placementId.isBlank() && !unitId.isBlank()) {
                    // The state is marked INITIALIZING before the asynchronous SDK init, and
                    // either callback sets it back to NOTHING, whether init succeeds or fails.
                    FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.INITIALIZING)
                    val mbridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
                    val map = mbridgeSDK.getMBConfigurationMap(appId, appKey)
                    // The handler is built only when the SDK returns a configuration map for this
                    // app id and key.
                    map?.let {
                        AdNetworkSetting.setMintegral(this, mbridgeSDK)
                        // 初期化処理を開始する
                        mbridgeSDK.init(map, this, object : SDKInitStatusListener {
                            override fun onInitFail(message: String?) {
                                FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.NOTHING)
                                LogUtil.debug("adfurikun", "${logPrefix()}: SDKInitStatusListener.onInitFail message: $message")
                            }

                            override fun onInitSuccess() {
                                FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.NOTHING)
                                LogUtil.debug("adfurikun", "${logPrefix()}: SDKInitStatusListener.onInitSuccess")
                            }
                        })
                        // The splash handler is fixed to portrait and wired to the load listener
                        // before any preload can reach it.
                        val handler = MBSplashHandler(placementId, unitId)
                        handler.setOrientation(Configuration.ORIENTATION_PORTRAIT)

                        if (null == mLoadListener) {
                            mLoadListener = AppOpenAdWorker_MintegralLoadListener(this@AppOpenAdWorker_Mintegral)
                        }
                        handler.setSplashLoadListener(mLoadListener)

                        // ロゴの設定
                        try {
                            mAppLogoIcon?.let {
                                val resId = it.toInt()
                                var w: Int
                                var h: Int
                                ContextCompat.getDrawable(this@run, resId).run {
                                    w = this?.intrinsicWidth ?: 0
                                    h = this?.intrinsicHeight ?: 0
                                }

                                // 取得に失敗した場合はロゴのサイズを 48dp に設定
                                if (w <= 0 || h <= 0) {
                                    h = Util.convertDpToPx(this@run, 48).toInt()
                                    w = h
                                }
                                val imageView = ImageView(this@run)
                                imageView.setImageResource(resId)
                                handler.setLogoView(imageView, w, h)
                            }
                        } catch (e: Exception) {
                            // 何もしない(ロゴを設定しないだけ)
                        }

                        // Assigned last, so preload and isPrepared only see a handler once the
                        // listener and logo are in place.
                        mbSplashHandler = handler
                    }
                    // The version is a fixed string here, not read from the SDK.
                    mSdkVersion = "MAL_16.8.81"
                    LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:${mSdkVersion}")
                } else {
                    val msg = logPrefix() + ": init is failed. placement_id is empty or unit_id is empty"
                    LogUtil.debug("adfurikun", msg)
                    AdfurikunEventTracker.sendSevereError(null, msg, mGetInfo)
                }
            } else {
                val msg = logPrefix() + ": init is failed. app_key is empty or app_id is empty"
                LogUtil.debug("adfurikun", msg)
                AdfurikunEventTracker.sendSevereError(null, msg, mGetInfo)
            }
        }
    }

    override fun isPrepared(): Boolean {
        // Ready only when a handler exists and the SDK reports its splash as loaded.
        val hd = mbSplashHandler
        val ready = if (hd != null) {
            hd.isReady
        } else {
            false
        }
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $ready")
        return ready
    }

    override fun play() {
        super.play()
        // super.play runs in every case, but with no current activity nothing is launched and the
        // playing flags stay unchanged. Otherwise the flags are reset for a new playback, and this
        // worker is stored in the activity's static field before the activity starts, so the field
        // is already set when it opens.
        AdfurikunSdk.currentActivity?.run {
            mIsFailedPlaying = false
            mIsPlaying = true
            AdfurikunAppOpenAdActivity.sAdWorker = this@AppOpenAdWorker_Mintegral
            val intent = Intent(this, AdfurikunAppOpenAdActivity::class.java)
            startActivity(intent)
        }
    }

    override fun destroy() {
        super.destroy()
        // The handler is released through the SDK before the reference is dropped; afterwards
        // preload and isPrepared behave as they did before init.
        mbSplashHandler?.onDestroy()
        mbSplashHandler = null
        mLoadListener = null
    }

    override fun preload() {
        // A preload while one is already running is skipped. Without a handler nothing happens, so
        // super.preload is not reached either.
        if (mIsLoading) {
            // すでに読み込み中なのでスキップ
            LogUtil.debug("adfurikun", "${logPrefix()}: preload - already loading... skip")
        } else {
            mbSplashHandler?.run {
                // Inside run, super still means this worker's base class, while preLoad is the
                // handler's own load call; its result arrives at the load listener.
                super.preload()
                preLoad()
            }
        }
    }

    /**
     * The finish notice is sent only when the playback did not fail, while the close notice is
     * always sent; play resets mIsFailedPlaying, so an earlier failure does not carry over.
     */
    fun onAdClose() {
        if (!mIsFailedPlaying) {
            notifyPlayFinished()
        }
        notifyAdClose()
    }
}
