/*
 * Adapts the Five ad SDK to the LightAdWorker base class for native and rectangle ads. initWorker
 * initializes the SDK once from app_id and stores slot_id; preload resets the retry count and
 * loadOrRetry polls every 3 seconds until the SDK is initialized and a slot id exists, or gives up
 * after the retry timeout. loadAd builds a new FiveAdNative on the main thread for each load,
 * attaches listeners that are created once and reused, and starts an async load. Listener
 * callbacks turn SDK events into the base class's notify calls, and the loaded ad is passed on
 * inside FiveParts, since this worker returns no view of its own.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import com.five_corp.ad.CreativeType
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdLoadListener
import com.five_corp.ad.FiveAdNative
import com.five_corp.ad.FiveAdState
import com.five_corp.ad.FiveAdViewEventListener
import java.util.EnumSet

class LightAdWorker_FiveCustom(private val adNetworkKey: String) : LightAdWorker() {

    companion object {
        /**
         * Value that preload puts into mRetryCount before the first load attempt.
         */
        const val INITIAL_RETRY_COUNT = 0
    }

    /**
     * Set only in initWorker when app_id is present; stays null otherwise, so loadOrRetry keeps
     * retrying until it times out.
     */
    private var slotId: String? = null

    /**
     * Holds the ad from the most recent loadAd call; the shared listeners read this field rather
     * than the ad they were first attached to.
     */
    private var fiveAdNative: FiveAdNative? = null
    private var loadListener: FiveAdLoadListener? = null
    private var viewEventListener: FiveAdViewEventListener? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")
        // Without an app context nothing is set, including the package name below.
        val context = AdfurikunSdk.getAppContext() ?: return

        val appId = mParams?.getString("app_id")
        if (appId != null) {
            slotId = mParams?.getString("slot_id")
            if (slotId.isNullOrBlank()) {
                LogUtil.debug_e("adfurikun", "${logPrefix()}: init is failed. slot_id is empty")
            } else {
                // The stored state is INITIALIZING while the SDK starts and goes back to NOTHING
                // afterwards, whether or not this call did the initialization.
                FileUtil.saveAdnwState(
                    mStateDir,
                    getAdNetworkKey(),
                    FileUtil.AdnwState.INITIALIZING
                )

                // The SDK is a process-wide singleton, so a second worker skips initialization,
                // and mSdkVersion is only filled in by the worker that ran it.
                if (!FiveAd.isInitialized()) {
                    val order = FiveAdConfig(appId)
                    order.formats =
                        EnumSet.of<FiveAdFormat>(
                            FiveAdFormat.VIDEO_REWARD,
                            FiveAdFormat.W320_H180,
                            FiveAdFormat.CUSTOM_LAYOUT
                        )

                    // Applies shared settings, such as test mode, to the config before it is
                    // handed to initialize.
                    AdNetworkSetting.setFive(order, mIsTestMode)
                    FiveAd.initialize(context, order)
                    mSdkVersion = FiveAd.getSingleton().version.toString()
                    LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:$mSdkVersion")
                }

                FileUtil.saveAdnwState(
                    mStateDir,
                    getAdNetworkKey(),
                    FileUtil.AdnwState.NOTHING
                )
            }
        } else {
            LogUtil.debug_e("adfurikun", "${logPrefix()}: init is failed. app_id is empty")
        }

        val bundleId = mParams?.getString("package_name")
        AdNetworkWorkerCommon.setPackageName(bundleId)
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "FiveCustom"
    }

    override fun getAdView(): View? {
        return null
    }

    override fun changeAdSize(width: Int, height: Int) {
    }

    override fun isCheckParams(params: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.FIVE)
    }

    override fun destroy() {
        super.destroy()

        // Dropping the listeners makes the next loadAd build new ones.
        fiveAdNative = null
        loadListener = null
        viewEventListener = null
    }

    override fun preload() {
        // Restarts the retry budget so each preload gets the full timeout.
        mRetryCount = INITIAL_RETRY_COUNT
        loadOrRetry()
    }

    override fun play() {
    }

    override fun isPrepared(): Boolean {
        // False when no ad has been created yet, because null never equals LOADED.
        val isPrepared = fiveAdNative?.state == FiveAdState.LOADED
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }

    override fun pause() {
        // The viewable checker is stopped before the base pause and started again only after the
        // base resume.
        stopViewableChecker()
        super.pause()
    }

    override fun resume() {
        super.resume()
        startViewableChecker()
    }

    private fun loadOrRetry() {
        // With no current activity the call returns without reporting a failure or scheduling a
        // retry.
        AdfurikunSdk.getCurrentActivity() ?: return

        // Retry every 3 seconds until the SDK is initialized and a slot id is set
        if (!FiveAd.isInitialized() ||
            slotId.isNullOrBlank()) {

            // Gives up once the waited time reaches the timeout, e.g. if mRetryTimeoutSec were 30,
            // counts 0 to 9 each post another retry and count 10 (30000 ms) reports a load
            // failure.
            if (mRetryCount * 3000L >= mRetryTimeoutSec * 1000L) {
                notifyLoadFail(AdNetworkError(getAdNetworkKey()))
                LogUtil.detail("adfurikun", "${logPrefix()}: Retry Time Out")

            } else {
                mRetryCount++
                AdfurikunSdk.getMainThreadHandler()
                    ?.postDelayed({ loadOrRetry() }, 3000L)

                LogUtil.detail("adfurikun", "${logPrefix()}: !isInitialized() Retry")
            }

            return
        }

        // Skipping when a load is already running or finished keeps repeated preloads from
        // replacing a ready ad.
        val state = fiveAdNative?.state ?: FiveAdState.NOT_LOADED
        if (state == FiveAdState.LOADING || state == FiveAdState.LOADED) {
            return
        }

        try {
            // The load runs on the main thread; if no handler is available nothing is posted, and
            // an exception while posting is reported as a load failure.
            AdfurikunSdk.getMainThreadHandler()
                ?.post { loadAd() }
        } catch (e: Exception) {
            notifyLoadFail(AdNetworkError(getAdNetworkKey()))
        }
    }

    private fun loadAd() {
        AdfurikunSdk.getAppContext()?.let { context ->

            val sfiveAdNative = FiveAdNative(context, slotId)
            fiveAdNative = sfiveAdNative

            if (loadListener == null) {
                loadListener = object : FiveAdLoadListener {
                    override fun onFiveAdLoad(ad: FiveAdInterface) {
                        val slotId = ad.slotId
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdLoadListener.onFiveAdLoad slotId:${slotId}")

                        // isNativeAd decides whether the result is wrapped as native ad info, with
                        // a media type taken from the creative, or as rectangle info; both carry
                        // the same FiveParts.
                        if (isNativeAd()) {
                            val adNetworkInfo = AdfurikunNativeAdInfo(
                                null,
                                getAdNetworkKey(),
                                slotId,
                                FiveParts(worker = this@LightAdWorker_FiveCustom, fiveAdNative = fiveAdNative)
                            ).apply {
                                mediaTypeStatus = when (ad.creativeType) {
                                    CreativeType.MOVIE -> "Movie"
                                    CreativeType.IMAGE -> "Image"
                                    else -> "Unknown"
                                }
                            }
                            notifyLoadSuccess(adNetworkInfo)
                        } else {
                            val adNetworkInfo = AdfurikunRectangleAdInfo(
                                null,
                                getAdNetworkKey(),
                                slotId,
                                FiveParts(worker = this@LightAdWorker_FiveCustom, fiveAdNative = fiveAdNative)
                            )
                            notifyLoadSuccess(adNetworkInfo)
                        }
                    }

                    override fun onFiveAdLoadError(ad: FiveAdInterface, errorCode: FiveAdErrorCode) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdLoadListener.onFiveAdLoadError slotId:${ad.slotId}, errorCode: ${errorCode.value}")

                        // A late error is ignored when the current ad has already reached LOADED,
                        // so a successful load is not reported again as a failure.
                        if (fiveAdNative?.state != FiveAdState.LOADED) {
                            notifyLoadFail(
                                AdNetworkError(
                                    getAdNetworkKey(),
                                    errorCode.value
                                )
                            )
                        }
                    }
                }
            }
            sfiveAdNative.setLoadListener(loadListener)

            if (viewEventListener == null) {
                viewEventListener = object : FiveAdViewEventListener {
                    override fun onFiveAdImpression(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdImpression")
                        // The viewable checker is created only on impression, so pause and resume
                        // have nothing to stop or start before the first impression.
                        createViewableChecker()
                    }

                    override fun onFiveAdClick(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdClick")
                        notifyClick()
                    }

                    override fun onFiveAdStart(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdStart: slotId:${ad.slotId}")
                        // Once onFiveAdReplay sets isReplayed, later start and view-through events
                        // are not reported again.
                        if (!isReplayed) {
                            notifyStart()
                        }
                    }

                    override fun onFiveAdReplay(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdReplay")
                        isReplayed = true
                    }

                    override fun onFiveAdPause(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdPause")
                    }

                    override fun onFiveAdResume(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdResume")
                    }

                    override fun onFiveAdViewThrough(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdViewThrough")
                        if (!isReplayed) {
                            notifyViewThrough(true)
                        }
                    }

                    override fun onFiveAdClose(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdClose")
                    }

                    override fun onFiveAdViewError(ad: FiveAdInterface, errorCode: FiveAdErrorCode) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdViewError slotId:${ad.slotId}, errorCode:${errorCode.value}")
                        // Errors while the ad is being viewed are reported through the same
                        // load-failure path, with the SDK's error code.
                        notifyLoadFail(AdNetworkError(getAdNetworkKey(), errorCode.value))
                    }

                    override fun onFiveAdStall(ad: FiveAdInterface) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdStall")
                    }
                }
            }
            sfiveAdNative.setViewEventListener(viewEventListener)
            // Listeners must be set before loading begins so that the load callbacks reach them.
            sfiveAdNative.loadAdAsync()
        }
    }

}
