/*
 * Adapts the AMoAd native video SDK to the NativeAdWorker contract. initWorker reads sid from
 * mOptions, prepares the shared AMoAdNativeViewManager and builds a tagged
 * AMoAdNativeMainVideoView. preload then posts renderAd and updateAd to the main thread, with
 * listeners created on first use and kept in fields. NativeAdWorker_AmoAdNativeListener sets
 * prepared on the first successful image, and prepared gates isPrepared and setup. initWorker must
 * succeed before preload can do anything, and destroy detaches the view and drops the references.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.amoad.AMoAdNativeFailureListener
import com.amoad.AMoAdNativeListener
import com.amoad.AMoAdNativeMainVideoView
import com.amoad.AMoAdNativeViewManager

class NativeAdWorker_AmoAd(adNetworkKey: String) : NativeAdWorker() {

    var sid: String? = null
    var viewManager: AMoAdNativeViewManager? = null
    var mainVideoView: AMoAdNativeMainVideoView? = null
    var nativeListener: AMoAdNativeListener? = null
    var failureListener: AMoAdNativeFailureListener? = null
    var videoViewListener: AMoAdNativeMainVideoView.Listener? = null

    private val adNetworkKey: String = adNetworkKey

    /**
     * Set only by NativeAdWorker_AmoAdNativeListener.onImageReceived: true after a Success image
     * result, false after a failure.
     */
    var prepared: Boolean = false

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: AfiO init")
        // With no app context nothing runs: no state is saved, no failure is notified and sid
        // stays null, so later preload calls do nothing.
        AdfurikunSdk.getAppContext()?.let { context ->
            sid = mOptions?.getString("sid")
            if (!sid.isNullOrBlank()) {
                try {
                    // The state goes to INITIALIZING before the SDK calls and back to NOTHING only
                    // after all of them return; an exception in between skips the reset and
                    // reports an init failure instead.
                    FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.INITIALIZING)
                    AdNetworkSetting.setAmoAd(mIsTestMode)

                    val vm = AMoAdNativeViewManager.getInstance(context)
                    vm.prepareAd(sid, true, true)
                    viewManager = vm

                    val videoView = AMoAdNativeMainVideoView(context).apply {
                        tag = "AMoAdNativeViewMainVideo"
                        // Created once and kept, so running initWorker again reuses the same
                        // listener on the new view.
                        if (videoViewListener == null) {
                            videoViewListener = NativeAdWorker_AmoAdMainVideoViewListener(this@NativeAdWorker_AmoAd)
                        }
                        setListener(videoViewListener as AMoAdNativeMainVideoView.Listener)
                    }
                    mainVideoView = videoView

                    mSdkVersion = "5.2.28"
                    LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")

                    FileUtil.saveAdnwState(mAppId, adNetworkKey, FileUtil.AdnwState.NOTHING)
                } catch (e: Exception) {
                    val errMsg = "${logPrefix()}: init is failed. sid is invalid"
                    LogUtil.debug("adfurikun", errMsg)
                    notifyInitFail(errMsg)
                }
            } else {
                val errMsg = "${logPrefix()}: init is failed. sid is empty"
                LogUtil.debug("adfurikun", errMsg)
                notifyInitFail(errMsg)
            }
        }
    }

    override fun isCheckParams(bundle: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(bundle, AdfurikunAdNetwork.AdNetwork.AMOAD)
    }

    override fun isPrepared(): Boolean {

        // True only when the view exists and an image has already loaded successfully, not just
        // after preload is called.
        val isPrepared = mainVideoView != null && prepared
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun preload() {
        // Does nothing when sid is blank or viewManager is null, which is the case whenever
        // initWorker failed or did not run.
        if (!sid.isNullOrBlank()) {
            viewManager?.let { vm ->
                AdfurikunSdk.mainThreadHandler?.let { handler ->
                    handler.post {
                        superPreload()
                        vm.renderAd(
                            sid,
                            "AMoAdNativeViewMainVideo",
                            mainVideoView,
                            failureListener
                                ?: AMoAdFailureListener().apply {
                                    failureListener = this
                                },
                            nativeListener ?: run {
                                // This worker is passed as both the callback target and the ad
                                // source for the info built on load success.
                                val listener = NativeAdWorker_AmoAdNativeListener(
                                    this@NativeAdWorker_AmoAd,
                                    this@NativeAdWorker_AmoAd
                                )
                                nativeListener = listener
                                listener
                            },
                            null,
                            null
                        )
                        // This tag matches both the one given to renderAd and the tag set on the
                        // video view in initWorker.
                        vm.updateAd(sid, "AMoAdNativeViewMainVideo")
                    }
                }
            }
        }
    }

    /**
     * Unlike setup, this resizes the view even before an ad has loaded.
     */
    override fun changeAdSize(width: Int, height: Int) {
        mainVideoView?.let { videoView ->
            videoView.layoutParams = FrameLayout.LayoutParams(width, height)
        }
    }

    override fun getAdNetworkKey(): String = adNetworkKey

    override fun getAdNetworkName(): String = "AmoAd"

    override fun getNativeAdView(): View? {
        return mainVideoView
    }

    override fun setup(width: Int, height: Int) {
        // Before the first successful image, this call has no effect.
        if (prepared) {
            mainVideoView?.let { videoView ->
                videoView.layoutParams = FrameLayout.LayoutParams(width, height)
            }
        }
    }

    /**
     * The video view's listener is cleared so the view stops calling back into this worker;
     * failureListener and videoViewListener stay set.
     */
    override fun destroy() {
        super.destroy()
        viewManager = null
        mainVideoView?.removeAllViews()
        mainVideoView?.setListener(null)
        mainVideoView = null
        nativeListener = null
    }

    private fun superPreload() {
        super.preload()
    }

    companion object
}
