/*
 * Defines the base for app-open ad workers. A companion maps a network key to a network name,
 * builds the matching subclass name and creates that subclass by reflection, while instances carry
 * the shared load and play lifecycle. A caller gets a worker from createWorker, then calls
 * loadMovie, which runs init (and so the subclass's initWorker) and posts preload to the given
 * handler, and later playMovie, which posts play. Subclasses report outcomes through the notify
 * methods, which send tracking events and forward to the WorkerListener. Play, close and play-fail
 * callbacks are posted to the main thread, while load callbacks run on the caller's thread.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Handler
import text.TextUtil

abstract class AppOpenAdWorker : AdNetworkWorkerCommon() {
    companion object {
        /**
         * Unknown keys give an empty name, which getWorkerClassName turns into an empty class
         * name.
         */
        fun convertAdNetworkKeyToName(adNetworkKey: String) : String {
            return when (adNetworkKey) {
                "6019", "6160", "6161", "6162", "6163", "6164"  -> "AdMob"
                "6017", "6090", "6091", "6092", "6093", "6094", "6095", "6096", "6097", "6098" -> "Pangle"
                "6120", "6121", "6122", "6123", "6124", "6125", "6126", "6127", "6128", "6129" -> "Mintegral"
                else -> ""
            }
        }

        // Worker class name for the key, or empty when the network's SDK is not available
        fun getWorkerClassName(key: String) : String {
            val name = convertAdNetworkKeyToName(key)
            // Each supported network is paired with a class from its SDK for the isEnable check;
            // an unknown network gives two empty strings, so no class name is built.
            val (networkName, sdkClassName) = when (name) {
                "AdMob" -> Pair(name, "com.google.android.gms.ads.admanager.AdManagerAdView")
                "Mintegral" -> Pair(name, "com.mbridge.msdk.MBridgeSDK")
                "Pangle" -> Pair(name, "com.bytedance.sdk.openadsdk.api.init.PAGSdk")
                else -> Pair("", "")
            }
            var workerName = ""
            if (isEnable(key, sdkClassName) && !TextUtil.isBlank(networkName)) {
                // For key "6160" the name is AdMob, which gives
                // jp.tjkapp.adfurikunsdk.moviereward.AppOpenAdWorker_AdMob.
                workerName = "${AppOpenAdWorker::class.java.`package`?.name}.AppOpenAdWorker_$networkName"
            }
            return workerName
        }

        /**
         * Returns null, after logging, when no class name is produced, when the created object is
         * not an AppOpenAdWorker, or when class lookup or construction throws. Subclasses
         * therefore need a public constructor that takes the network key as its only String
         * argument.
         */
        fun createWorker(adNetworkKey: String) : AppOpenAdWorker? {
            return try {
                val workerName = getWorkerClassName(adNetworkKey)
                if (TextUtil.isBlank(workerName)) {
                    LogUtil.debug_e("adfurikun", "createWorker $adNetworkKey: sdk not found.")
                    return null
                }
                LogUtil.debug("adfurikun", "AppOpenAdWorker_ workerName[$workerName]")
                val clazz = Class.forName(workerName)
                val constructor = clazz.getConstructor(String::class.java)
                val worker = constructor.newInstance(adNetworkKey)
                if (worker is AppOpenAdWorker) {
                    worker
                } else {
                    null
                }
            } catch (e: Exception) {
                LogUtil.debug_e("adfurikun", "createWorker failed. $adNetworkKey")
                null
            }
        }
    }

    var workerListener: WorkerListener? = null
    var mGetInfo: GetInfo? = null
    private var appOpenAdData: AppOpenAdData? = null
    /**
     * Set by preload and read by notifyLoadSuccess to measure the load time.
     */
    private var preloadStartTime = 0L
    var mAppLogoIcon: Int? = null
    /**
     * Guards notifyAdClose so that close is reported at most once per play; play resets it.
     */
    private var adClosed = false
    /**
     * Ad network timeout value, taken from the ad config in init with 3 as the fallback.
     */
    var adnwTimeout = 3

    interface WorkerListener {
        fun onLoadSuccess(key: String)
        fun onLoadFail(error: AdNetworkError?)
        fun onStartPlaying(adData: AppOpenAdData)
        fun onAdClose(adData: AppOpenAdData)
        fun onFailedPlaying(adData: AppOpenAdData, error: AdfurikunMovieError?)
    }

    /**
     * Base answer only; subclasses such as the AdMob worker override it to report whether an ad is
     * actually held.
     */
    override fun isPrepared(): Boolean {
        return true
    }

    /**
     * Starts a new lookup id and the load timer before sending the lookup event, so the later
     * ready and fill events and the load time refer to this attempt.
     */
    override fun preload() {
        super.preload()
        AdfurikunDebugLogEventManager.addDebugLogEvent(mAppId, "appopenad preload init called. adNetworkKey: $adNetworkKey")
        createLookupId()
        preloadStartTime = System.currentTimeMillis()
        AdfurikunEventTracker.sendAdLookup(null, adNetworkKey, mGetInfo)
    }

    override fun play() {
        super.play()
        AdfurikunDebugLogEventManager.addDebugLogEvent(mAppId, "appopenad play init called. adNetworkKey: $adNetworkKey")
        // Clears the stored fullscreen status time and re-arms the close guard, so each play can
        // report its own close.
        FileUtil.clearFullscreenAdStatusTime(mAppId)
        adClosed = false
    }

    override fun destroy() {
        super.destroy()
        workerListener = null
        mGetInfo = null
        appOpenAdData = null
    }

    /**
     * Copies the passed settings onto the worker and builds its AppOpenAdData after initCommon and
     * before initWorker, so the subclass sees the app id and tracking info when it sets up its
     * SDK.
     */
    fun init(adInfoDetail: AdInfoDetail?, getInfo: GetInfo?,
             appId: String?, mediaId: String?, priority: Int, appIcon: Int?) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(mAppId, "appopenad worker init called. adNetworkKey: $adNetworkKey")
        initCommon(adInfoDetail)

        mAdInfoDetail = adInfoDetail
        mGetInfo = getInfo

        adnwTimeout = getInfo?.adInfo?.adInfoConfig?.adnwTimeout ?: 3

        this.mAppId = appId.orEmpty()
        this.mMediaId = mediaId.orEmpty()
        this.mPriority = priority
        this.appOpenAdData = AppOpenAdData(appId, adNetworkKey, adNetworkName)

        mAppLogoIcon = appIcon

        initWorker()
    }

    /**
     * Sets the worker up for the given network entry and starts its load on the handler's thread.
     */
    fun loadMovie(appId: String?, adInfoDetail: AdInfoDetail, handler: Handler?, listener: WorkerListener) {
        workerListener = listener
        // getInfo, mediaId and priority are not passed here, so tracking info becomes null and
        // priority becomes 0, while the current logo icon is kept.
        init(adInfoDetail, null, appId, null, 0, mAppLogoIcon)
        // With a null handler, preload is not posted and no load happens.
        handler?.post { preload() }
    }

    fun playMovie(activity: Activity, appId: String?, handler: Handler?, listener: WorkerListener, appIcon: Int?) {
        workerListener = listener
        mAppLogoIcon = appIcon
        // play runs on the handler's thread; with a null handler nothing is shown.
        handler?.post { play() }
    }

    fun getAdData(): AppOpenAdData {
        // Falls back to a fresh object built from current fields when init has not run or destroy
        // has cleared the stored one.
        return appOpenAdData ?: AppOpenAdData(mAppId, adNetworkKey, adNetworkName)
    }

    /**
     * Marks the play as failed, which the AdMob worker checks on dismiss before finishing. It then
     * sends the error event, posts the failure to the listener on the main thread and records the
     * fail time. An explicit null message becomes "play fail" in the listener's error.
     */
    open fun notifyPlayFail(code: Int = 0, message: String? = "") {
        mIsFailedPlaying = true
        val eventErrorInfo = EventErrorInfo("play_error", code, message)
        AdfurikunEventTracker.sendVideoError(null, adNetworkKey, eventErrorInfo, mGetInfo, mLookupId)

        AdfurikunSdk.getMainThreadHandler()?.post {
            workerListener?.onFailedPlaying(
                AppOpenAdData(mAppId, adNetworkKey, adNetworkName),
                AdfurikunMovieError(code, message ?: "play fail")
            )
        }

        FileUtil.setPlayFailTimeInfo(mAppId, adNetworkKey)
    }

    open fun notifyPlaySuccess() {
        LogUtil.debug_i("adfurikun", "onStartPlaying: [コールバック]動画視聴開始(アドネットワーク:$mOriginalAdNetworkName, アドネットワークキー:$adNetworkKey)")
        // Keeps the current lookup id as the impression id, so the close event sent later by
        // notifyAdClose refers to this impression even if a new preload creates a new lookup id.
        mImpressionLookupId = mLookupId
        startPlaying()

        AdfurikunEventTracker.sendVideoImpression(null, adNetworkKey, customParams, mGetInfo)

        AdfurikunSdk.getMainThreadHandler()?.post {
            workerListener?.onStartPlaying(AppOpenAdData(mAppId, adNetworkKey, adNetworkName))
        }

        FileUtil.setPlayStartTimeInfo(mAppId, adNetworkKey)
    }

    open fun notifyLoadError(code: Int?, message: String?) {
        workerListener?.onLoadFail(AdNetworkError(adNetworkKey, code, message))
    }

    open fun notifyLoadSuccess() {
        // Elapsed time since preload in whole seconds, truncated: a load started 2500 ms earlier
        // reports 2.
        val loadTime = (System.currentTimeMillis() - preloadStartTime) / 1000
        AdfurikunEventTracker.sendAdReady(null, adNetworkKey, 0, loadTime, mGetInfo)
        AdfurikunEventTracker.sendAdFill(null, mGetInfo)
        // Called directly on whatever thread the network callback uses, unlike the play callbacks,
        // which are posted to the main thread.
        workerListener?.onLoadSuccess(adNetworkKey)
    }

    open fun notifyAdClose() {
        if (!this.adClosed) {
            this.adClosed = true
            LogUtil.debug_i("adfurikun", "onAdClose: [コールバック]広告を閉じた(アドネットワーク:$mOriginalAdNetworkName, アドネットワークキー:$adNetworkKey)")
            AdfurikunEventTracker.sendVideoClose(null, adNetworkKey, customParams, mGetInfo, mImpressionLookupId)
            AdfurikunSdk.getMainThreadHandler()?.post {
                workerListener?.onAdClose(AppOpenAdData(mAppId, adNetworkKey, adNetworkName))
            }
            FileUtil.setCloseTimeInfo(mAppId, adNetworkKey)
        }
    }
}
