/*
 * Adapts the Five SDK's custom-layout native ad to the NativeAdWorker contract. initWorker reads
 * app_id and slot_id from mOptions and initializes the process-wide FiveAd singleton if needed.
 * preload resets a retry counter, and retryPreload polls every 3 seconds until the SDK is
 * initialized and a slot id is known. It then posts startLoad to the main thread, which builds a
 * fresh FiveAdNative, attaches two listeners that are created once and reused, and starts an async
 * load. The load listener wraps the result as native or rectangle ad info, and the view listener
 * forwards click, impression, start and finish events.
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

/**
 * adNetworkKey is returned unchanged by getAdNetworkKey and tags saved adapter state, ad info
 * objects and error reports.
 */
open class NativeAdWorker_FiveCustom(private val adNetworkKey: String): NativeAdWorker() {
    companion object {
        /**
         * preload resets mRetryCount to this value before polling starts.
         */
        const val INITIAL_RETRY = 0
    }
    /**
     * This is set only by initWorker, and retryPreload keeps waiting while it is null or blank.
     */
    private var slotId: String? = null
    /**
     * startLoad replaces this on every load, and both listeners read this field when a callback
     * fires, so they act on the newest instance.
     */
    private var fiveAdNative: FiveAdNative? = null
    /**
     * This is built once in startLoad and then reattached to every new FiveAdNative.
     */
    private var loadListener: FiveAdLoadListener? = null
    private var viewEventListener: FiveAdViewEventListener? = null

    override fun changeAdSize(width: Int, height: Int) {
        // nop
    }

    /**
     * Once the ad is dropped, isPrepared reports false until another load succeeds.
     */
    override fun destroy() {
        super.destroy()
        fiveAdNative = null
        loadListener = null
        viewEventListener = null
    }

    override fun getAdNetworkKey(): String = adNetworkKey

    override fun getAdNetworkName(): String = "FiveCustom"

    override fun getNativeAdView(): View? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")
        // Without an app context this returns before any init-failure notice and before the
        // package name is stored.
        val context = AdfurikunSdk.getAppContext() ?: return



        val appId = mOptions?.getString("app_id")
        // Only a missing key fails here, while slot_id below is also rejected when blank.
        if (appId == null) {
            val errorMsg = "${logPrefix()}: init is failed. app_id is empty"
            LogUtil.debug_e("adfurikun", errorMsg)
            notifyInitFail(errorMsg)
        } else {
            slotId = mOptions?.getString("slot_id")
            if (slotId.isNullOrBlank()) {
                val errorMsg = "${logPrefix()}: init is failed. slot_id is empty"
                LogUtil.debug_e("adfurikun", errorMsg)
                notifyInitFail(errorMsg)
            } else {
                // The state is INITIALIZING only while FiveAd is being set up, and it resets to
                // NOTHING right after.
                FileUtil.saveAdnwState(mAppId, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)
                // FiveAd is a singleton, so only the first worker to get here sets the config and
                // formats, and later workers reuse it.
                if (!FiveAd.isInitialized()) {
                    val config = FiveAdConfig(appId)
                    config.formats = EnumSet.of(
                            FiveAdFormat.VIDEO_REWARD,
                            FiveAdFormat.W320_H180,
                            FiveAdFormat.CUSTOM_LAYOUT
                    )
                    AdNetworkSetting.setFive(config, mIsTestMode)

                    // Five SDKの初期化
                    FiveAd.initialize(context, config)
                }
                mSdkVersion = FiveAd.getSingleton().version.toString()
                LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:${mSdkVersion}")
                FileUtil.saveAdnwState(mAppId, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
            }
        }
        // This runs after both the failure and success branches, so the package name is stored
        // either way.
        AdNetworkWorkerCommon.setPackageName(mOptions?.getString("package_name"))
    }

    override fun isCheckParams(bundle: Bundle): Boolean = AdNetworkSetting.isCheckParams(
        bundle, AdfurikunAdNetwork.AdNetwork.FIVE)

    override fun isPrepared(): Boolean {
        // A null ad, or one that is loading or failed, counts as not prepared.
        val isPrepared = fiveAdNative?.state == FiveAdState.LOADED
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $isPrepared")
        return isPrepared
    }

    override fun isProvideTestMode(): Boolean = true

    override fun play() {
        // nop
    }

    override fun preload() {
        // Each external preload restarts the retry budget, while the scheduled retries below call
        // retryPreload directly so the count carries on.
        mRetryCount = INITIAL_RETRY
        retryPreload()
    }

    fun retryPreload() {
        if (!FiveAd.isInitialized() || slotId.isNullOrBlank()) {
            // The retry stops once mRetryCount * 3 s reaches the timeout. With mRetryTimeoutSec =
            // 15, counts 0 to 4 each schedule a retry, and at count 5 the 15000 ms bound is
            // reached, so it gives up after about 15 s.
            if (mRetryCount * 3000L >= mRetryTimeoutSec * 1000L) {
                LogUtil.detail("adfurikun", "${logPrefix()}: Retry Time Out")
            } else {
                ++mRetryCount
                AdfurikunSdk.getMainThreadHandler()?.postDelayed({ retryPreload() }, 3000L)
                LogUtil.detail("adfurikun", "${logPrefix()}: !isInitialized() Retry")
            }
            return
        }

        // A missing ad counts as NOT_LOADED, so the first preload always goes ahead.
        val fiveAdStatus = fiveAdNative?.state ?: FiveAdState.NOT_LOADED
        // This skips the call when a load is in flight or an ad is ready, so no second
        // FiveAdNative replaces it.
        if (fiveAdStatus == FiveAdState.LOADING || fiveAdStatus == FiveAdState.LOADED) {
            return
        }

        try {
            // startLoad builds SDK objects and listeners, so it is run on the main thread through
            // the SDK handler.
            AdfurikunSdk.getMainThreadHandler()?.post { startLoad(this) }
        } catch (e: Exception) {
            // nop
        }
    }

    private fun startLoad(worker: NativeAdWorker_FiveCustom) {
        val context = AdfurikunSdk.getAppContext() ?: return
        // A new FiveAdNative is made for each load, which drops any earlier ad in a terminal
        // state.
        fiveAdNative = FiveAdNative(context, slotId)

        super.preload()
        if (worker.loadListener == null) {
            worker.loadListener = object : FiveAdLoadListener {
                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    val slotId = fiveAdInterface.slotId
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdLoadListener.onFiveAdLoad slotId:${slotId}")
                    // The same loaded FiveAdNative is wrapped as native ad info or as rectangle ad
                    // info, depending on which mode this worker is in.
                    if (isNativeAd()) {
                        val adNetworkParams = FiveParts(worker, null, fiveAdNative)
                        val nativeAdInfo = AdfurikunNativeAdInfo(worker,
                                getAdNetworkKey(),
                                slotId,
                                adNetworkParams
                        )
                        // The creative type is reported as "Movie" or "Image", and any other type
                        // is reported as "Unknown".
                        val mediaTypeStatus = when (fiveAdInterface.creativeType) {
                            CreativeType.MOVIE -> "Movie"
                            CreativeType.IMAGE -> "Image"
                            else -> "Unknown"
                        }
                        nativeAdInfo.mediaTypeStatus = mediaTypeStatus
                        notifyLoadSuccess(nativeAdInfo)
                    } else {
                        val adNetworkParams = FiveParts(worker, null, fiveAdNative)
                        val rectAdInfo = AdfurikunRectangleAdInfo(worker,
                                getAdNetworkKey(),
                                slotId,
                                adNetworkParams)
                        notifyLoadSuccess(rectAdInfo)
                    }
                }

                override fun onFiveAdLoadError(fiveAdInterface: FiveAdInterface, fiveAdErrorCode: FiveAdErrorCode) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdLoadListener.onFiveAdLoadError slotId:${fiveAdInterface.slotId}" +
                            ", errorCode: ${fiveAdErrorCode.value}")
                    // A load error is reported only when the current ad is not already LOADED.
                    if (fiveAdNative?.state != FiveAdState.LOADED) {
                        sendLoadFail(getAdNetworkKey(), fiveAdErrorCode.value)
                        notifyLoadFail(AdNetworkError(getAdNetworkKey(), fiveAdErrorCode.value))
                    }
                }

            }
        }
        // The shared listener is attached to the new instance before loadAdAsync, so no load
        // callback is missed.
        fiveAdNative?.setLoadListener(worker.loadListener)

        if (worker.viewEventListener == null) {
            worker.viewEventListener = object : FiveAdViewEventListener {
                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdClick")
                    notifyClick()
                }

                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdClose")
                }

                override fun onFiveAdImpression(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdImpression")
                    // An impression only starts the viewable check, while clicks and movie start
                    // or finish are reported by the other callbacks.
                    createViewableChecker()
                }

                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdPause")
                }

                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdRecover")
                }

                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdReplay")
                    // After a replay, the onFiveAdStart and onFiveAdViewThrough checks below stop
                    // repeat start and finish notifications.
                    mIsReplay = true
                }

                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdResume")
                }

                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdStall")
                }

                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
                    val slotId = fiveAdInterface.slotId
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdStart: slotId:${slotId}")
                    if (!mIsReplay) {
                        notifyMovieStart()
                    }
                }

                override fun onFiveAdViewError(fiveAdInterface: FiveAdInterface, fiveAdErrorCode: FiveAdErrorCode) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdViewError slotId:${fiveAdInterface.slotId}" +
                            ", errorCode:${fiveAdErrorCode.value}")
                    // A view error only sends the failure report and does not call notifyLoadFail,
                    // because the ad had already loaded.
                    sendLoadFail(getAdNetworkKey(), fiveAdErrorCode.value)
                }

                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: FiveAdViewEventListener.onFiveAdViewThrough")
                    if (!mIsReplay) {
                        // Reaching view-through counts as a completed play, so true is passed.
                        notifyMovieFinish(true)
                    }
                }
            }
        }
        fiveAdNative?.setViewEventListener(worker.viewEventListener)
        // The result arrives later through loadListener, as onFiveAdLoad or onFiveAdLoadError.
        fiveAdNative?.loadAdAsync()
    }
}
