/*
 * Loads and shows an app-open ad by trying ad network workers one at a time from an ordered list
 * of AdInfoDetail entries. load() checks a memory cache and the playback limits, then either uses
 * the cached AdInfo or asks loadInfo to fetch one. onGetInfoResult orders the entries, and
 * loadNextWorker creates workers in turn, advancing through workerListener.onLoadFail until one
 * succeeds or the list runs out. A success is kept in preparedWorker, which play() then shows.
 * load() and play() post their work to the SDK main-thread handler, the timeout check runs on a
 * private HandlerThread, and both share the loading, playing and timeoutAt fields.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import java.util.UUID

/**
 * App open ad.
 *
 * - Creates AppOpenAdWorker instances one ad network at a time, in the order given by the AdInfo delivery weight
 */
class AdfurikunAppOpenAd(
    appID: String?,
    context: Context
) {
    /**
     * Raw app ID as given and may be null; later calls pass it on unchanged, while the two GetInfo
     * objects get an empty string in its place.
     */
    val appId: String?

    private var listener: AdfurikunAppOpenAdListener? = null
    /**
     * Fetches ad info for each load, and its listener routes results into onGetInfoResult. It
     * stays null when the app ID fails validation in init, so every ?. call on it then does
     * nothing.
     */
    private var loadInfo: GetInfo? = null
    private var getInfoListener: GetInfo.Listener? = null
    /**
     * Second GetInfo whose results go to handleCachedInfo. forceUpdate is also called on it after
     * an ad closes and when load() finds expired cached info.
     */
    private var initInfo: GetInfo? = null
    private var getInfoInitializeListener: GetInfo.Listener? = null
    /**
     * Handler on the HandlerThread started in init. It carries the timeout task and is passed to
     * each worker for loading and playing.
     */
    private var workerHandler: Handler? = null
    /**
     * Posted with the load timeout as its delay. If loading is still true when it runs,
     * checkExpired compares the clock with timeoutAt and fails the load.
     */
    private val checkTimeoutTask: Runnable = Runnable {
        // Load-timeout check
        if (loading) {
            checkExpired()
        }
    }

    /**
     * Ordered entries to try. onGetInfoResult sets it once per load, after load() has cleared it,
     * and detailIndex walks through it.
     */
    private var adInfoDetails: MutableList<AdInfoDetail>? = null
    /**
     * Index of the entry last tried. -1 means none yet, because loadNextWorker pre-increments it
     * before reading.
     */
    private var detailIndex = -1
    private var currentWorker: AppOpenAdWorker? = null
    /**
     * Worker whose load succeeded; isPrepared() and play() both depend on it being non-null.
     */
    private var preparedWorker: AppOpenAdWorker? = null
    private var errors: MutableList<AdNetworkError>? = null

    private var initialized = false
    private var appInitSent = false
    private var loading = false
    private var pendingPlay = false
    private var playing = false
    /**
     * Wall-clock deadline in ms for the current load; 0 disables the expiry check.
     */
    private var timeoutAt: Long = 0L
    /** Logo icon passed to the worker on play (optional) */
    private var appLogoIcon: Int? = null
    private var extraKey: String? = null

    private val workerListener: AppOpenAdWorker.WorkerListener = object : AppOpenAdWorker.WorkerListener {
        // A success that arrives after the deadline is dropped: checkExpired destroys the current
        // worker and reports NO_AD instead of onPrepareSuccess.
        override fun onLoadSuccess(adnName: String) {
            workerHandler?.removeCallbacks(checkTimeoutTask)
            FileUtil.removeAdfCrashFlg(appId)
            if (checkExpired()) {
                return
            }
            loading = false
            preparedWorker = currentWorker
            AdfurikunDebugLogEventManager.addDebugLogEvent(
                appId,
                "appopenad onPrepareSuccess returned. adnetworkKey: $adnName"
            )
            AdfurikunSdk.mainThreadHandler?.post { listener?.onPrepareSuccess(adnName) }
        }

        // Moves to the next entry while detailIndex has not passed the end. Example: with 3
        // entries, the last fails at index 2; 3 > 2, so loadNextWorker runs, finds no index 3 and
        // calls back here with null at index 3. Now 3 > 3 is false and the load fails with NO_AD.
        override fun onLoadFail(error: AdNetworkError?) {
            val size = adInfoDetails?.size ?: 0
            error?.let { errors?.add(it) }
            if (size > detailIndex) {
                loadNextWorker()
                return
            }

            FileUtil.removeAdfCrashFlg(appId)
            if (checkExpired()) {
                return
            }
            failPrepare(AdfurikunMovieError.MovieErrorType.NO_AD)
        }

        override fun onStartPlaying(data: AppOpenAdData) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(
                appId,
                "appopenad onStartPlaying returned. adnetworkKey: ${data.adnetworkKey}"
            )
            listener?.onStartPlaying(data)
        }

        override fun onFailedPlaying(data: AppOpenAdData, error: AdfurikunMovieError?) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(
                appId,
                "appopenad onFailedPlaying returned. adnetworkKey: ${data.adnetworkKey}, error: ${error?.errorType?.name}"
            )
            // Clearing playing lets a later play() proceed instead of failing with
            // PRECEDING_PLAYING.
            playing = false
            listener?.onFailedPlaying(data, error)
        }

        override fun onAdClose(data: AppOpenAdData) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(
                appId,
                "appopenad onAdClose returned. adnetworkKey: ${data.adnetworkKey}"
            )
            FileUtil.removeAdfCrashFlg(appId)
            playing = false
            listener?.onAdClose(data)
            // Requests fresh init info after each close. handleCachedInfo ignores the result
            // unless an initialize() is still pending.
            initInfo?.forceUpdate()
        }
    }

    /**
     * Set the app open ad listener
     */
    fun setAdfurikunAppOpenAdListener(listener: AdfurikunAppOpenAdListener?) {
        this.listener = listener
    }

    /**
     * For an invalid app ID everything after the check is skipped, leaving loadInfo, initInfo and
     * workerHandler null.
     */
    init {
        this.appId = appID
        detailIndex = -1
        AdfurikunSdk.init(context)
        val eventTracker = AdfurikunEventTracker
        if (eventTracker.validateAppIdAndSendIfSevere(appID)) {
            AdfurikunDebugLogEventManager.addDebugLogEvent(appID, "appopenad init called")
            eventTracker.setInitTime(appId)
            // One session ID is shared by both GetInfo objects and saved under the app ID.
            val sessionId = UUID.randomUUID().toString()
            val handler = AdfurikunSdk.mainThreadHandler
            handler?.post { GetInfo().createInitInfoAsync() }
            if (appId != null) {
                FileUtil.saveSessionId(appId, sessionId)
            }
            loadInfo = GetInfo(appId ?: "", extraKey, 27, sessionId).apply {
                if (getInfoListener == null) {
                    getInfoListener = object : GetInfo.Listener {
                        override fun onGetInfoImpressionResult(info: AdInfo?, initInfo: InitInfo?) {
                            onGetInfoResult(info)
                        }
                    }
                }
                setGetInfoListener(getInfoListener)
            }
            initInfo = GetInfo(appId ?: "", extraKey, 27, sessionId).apply {
                if (getInfoInitializeListener == null) {
                    getInfoInitializeListener = object : GetInfo.Listener {
                        override fun onGetInfoInitializeResult(initInfo: InitInfo?, adInfo: AdInfo?) {
                            if (adInfo != null) {
                                handleCachedInfo(adInfo)
                            }
                        }
                    }
                }
                setGetInfoListener(getInfoInitializeListener)
            }
            val thread = HandlerThread("adfurikun_app_open_ads")
            thread.start()
            // Uses the looper of the thread started just above, so work posted to workerHandler
            // runs off the main thread.
            workerHandler = Handler(thread.looper)
        }
    }

    /**
     * Start prefetching the ad
     *
     * @param timeoutMs Load timeout in ms. 0 means no timeout check.
     */
    @Synchronized
    fun load(timeoutMs: Long) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(
            appId,
            "appopenad load($timeoutMs) called. isLoading: $loading"
        )
        // The body runs later on the main thread, so the loading check and the state reset happen
        // there and not under this method's lock.
        AdfurikunSdk.mainThreadHandler?.post {
            // A second load while one is running is reported as PRECEDING_LOADING and leaves the
            // running load untouched.
            if (loading) {
                val errorType = AdfurikunMovieError.MovieErrorType.PRECEDING_LOADING
                AdfurikunDebugLogEventManager.addDebugLogEvent(
                    appId,
                    "appopenad onPrepareFailure returned. error: ${errorType.name}"
                )
                listener?.onPrepareFailure(AdfurikunMovieError(errorType))
                return@post
            }
            loading = true
            // Drops any earlier prepared worker, so isPrepared() is false until this load
            // succeeds.
            preparedWorker = null
            val memCache = AdInfoMemCacheManager.getMemCache(appId, 27)
            var cachedInfo: AdInfo? = null
            if (memCache != null) {
                // Limits are checked only when cached info exists. On failure
                // checkPlaybackFrequency has already reported the error, so only loading is reset
                // here.
                if (!checkPlaybackFrequency(memCache)) {
                    loading = false
                    return@post
                }
                // Expired cache is not used. initInfo is refreshed and the info is fetched through
                // loadInfo below instead.
                if (memCache.isExpired) {
                    initInfo?.forceUpdate()
                } else {
                    cachedInfo = memCache
                }
            }
            adInfoDetails = null
            detailIndex = -1
            // Example: timeoutMs 5000 sets a deadline 5000 ms ahead and posts the check with the
            // same delay. A value of 0 or below gives no deadline and no check.
            timeoutAt = if (timeoutMs > 0) {
                System.currentTimeMillis() + timeoutMs
            } else {
                0L
            }
            if (timeoutAt > 0) {
                workerHandler?.postDelayed(checkTimeoutTask, timeoutMs)
            }
            // The crash flag for this app ID stays set while loading. It is cleared on success, on
            // final failure and on close.
            FileUtil.saveAdfCrashFlg(appId, 27)
            if (cachedInfo != null) {
                onGetInfoResult(cachedInfo)
            } else {
                loadInfo?.forceUpdate()
            }
        }
    }

    @Synchronized
    private fun onGetInfoResult(info: AdInfo?) {
        // A null result returns without touching loading or the timeout task.
        if (info == null) {
            return
        }
        val eventTracker = AdfurikunEventTracker
        eventTracker.setResponseGetinfoTime(appId)
        // App init is sent once per instance. The ad load event is sent for every result, after a
        // new load ID is created.
        if (!appInitSent) {
            appInitSent = true
            eventTracker.sendAppInit(getInfo = loadInfo)
        }
        loadInfo?.let {
            it.createLoadId()
            eventTracker.sendAdLoad(getInfo = it)
        }
        // Waterfall mode replaces the list only when the conversion returned entries, and hybrid
        // mode sorts it in place. Any exception leaves the list as it is.
        try {
            val weightMode = info.deliveryWeightMode
            if (DeliveryWeightMode.WATERFALL == weightMode) {
                val converted = Util.convertSameAdNetworkWeight(info.adInfoDetailArray)
                if (converted.size > 0) {
                    info.adInfoDetailArray.clear()
                    info.adInfoDetailArray.addAll(converted)
                }
            } else if (DeliveryWeightMode.HYBRID == weightMode) {
                info.sortOnHybrid()
            }
        } catch (ignored: Exception) {
        }

        // Only the first result of a load sets the list. A later result while adInfoDetails is set
        // just tries the next entry.
        if (adInfoDetails == null) {
            adInfoDetails = sortDetailsByWeight(info)
        }
        loadNextWorker()
    }

    @Synchronized
    private fun loadNextWorker() {
        // Each step checks the deadline first, so an expired load stops before another worker is
        // created.
        if (checkExpired()) {
            return
        }
        var detail: AdInfoDetail? = null
        try {
            // The pre-increment moves to the next entry. An index past the end throws and is
            // swallowed, leaving detail null.
            detail = adInfoDetails?.get(++detailIndex)
        } catch (ignored: Exception) {
        }

        val resolvedDetail = detail
        if (resolvedDetail != null) {
            val adnetworkKey = resolvedDetail.adNetworkKey
            LogUtil.debug_w("adfurikun", "作成対象: $adnetworkKey")
            val worker = AppOpenAdWorker.createWorker(adnetworkKey)
            // A missing worker or rejected parameters skip to the next entry by recursion, so each
            // unusable entry adds one stack frame.
            if (worker == null || !worker.isCheckParams(resolvedDetail.convertParamToBundle())) {
                LogUtil.detail_i("adfurikun", "作成できない: $adnetworkKey")
                loadNextWorker()
            } else {
                currentWorker = worker
                // loadMovie runs on the main thread, and its results come back through
                // workerListener.
                AdfurikunSdk.mainThreadHandler?.post {
                    AdfurikunDebugLogEventManager.addDebugLogEvent(
                        appId,
                        "appopenad loadMovie($adnetworkKey) called"
                    )
                    worker.loadMovie(appId, resolvedDetail, workerHandler, workerListener)
                }
            }
        }
        // At the end of the list, loading is cleared and onLoadFail(null) runs; it finds no entry
        // left and reports NO_AD.
        if (resolvedDetail == null) {
            loading = false
            workerListener.onLoadFail(null)
        }
    }

    /**
     * Check whether the ad is loaded and ready for playback
     */
    fun isPrepared(): Boolean {
        return preparedWorker != null
    }

    /**
     * Returns false when there is no deadline or it has not passed. Once past, it resets the load
     * state, destroys the current worker, reports NO_AD and returns true so callers stop.
     */
    private fun checkExpired(): Boolean {
        if (timeoutAt <= 0 || timeoutAt >= System.currentTimeMillis()) {
            return false
        }
        loading = false
        detailIndex = -1
        adInfoDetails = null
        currentWorker?.destroy()
        currentWorker = null
        errors = null
        failPrepare(AdfurikunMovieError.MovieErrorType.NO_AD)
        return true
    }

    /**
     * Clears loading and the pending timeout task, then posts onPrepareFailure to the main thread.
     */
    private fun failPrepare(errorType: AdfurikunMovieError.MovieErrorType) {
        loading = false
        workerHandler?.removeCallbacks(checkTimeoutTask)
        val errorName = errorType.name
        AdfurikunDebugLogEventManager.addDebugLogEvent(
            appId,
            "appopenad onPrepareFailure returned. error: $errorName"
        )
        AdfurikunSdk.mainThreadHandler?.post {
            listener?.onPrepareFailure(
                AdfurikunMovieError(errorType)
            )
        }
    }

    /**
     * Play the prefetched ad. Must be called after isPrepared() returns true.
     */
    @Synchronized
    fun play(activity: Activity) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(
            appId,
            "appopenad play called. isPlaying: $playing"
        )
        // The checks run on the main thread in this order, so an ad already playing is reported
        // before a missing prepared worker.
        AdfurikunSdk.mainThreadHandler?.post {
            val worker = preparedWorker
            val movieError: AdfurikunMovieError
            if (playing) {
                val errorType = AdfurikunMovieError.MovieErrorType.PRECEDING_PLAYING
                movieError = AdfurikunMovieError(errorType)
                AdfurikunDebugLogEventManager.addDebugLogEvent(
                    appId,
                    "appopenad onFailedPlaying returned. error: ${errorType.name}"
                )
                listener?.onFailedPlaying(null, movieError)
                return@post
            }
            if (worker == null) {
                val errorType = AdfurikunMovieError.MovieErrorType.NO_PREPARED
                movieError = AdfurikunMovieError(errorType)
                AdfurikunDebugLogEventManager.addDebugLogEvent(
                    appId,
                    "appopenad onFailedPlaying returned. error: ${errorType.name}"
                )
                listener?.onFailedPlaying(null, movieError)
                return@post
            }

            // playing is set before playMovie, so a second play() queued behind this one fails
            // with PRECEDING_PLAYING.
            playing = true
            worker.playMovie(activity, appId, workerHandler, workerListener, appLogoIcon)
            FileUtil.saveDefaultParameters(appId)
            FileUtil.savePlaybackFrequency(appId)
            // Starts loading the next entry in the list, if one is left, while this ad is showing.
            timeoutAt = 0L
            // Example: with 3 entries and detailIndex 0, 3 > 1, so entry 1 starts loading; at
            // detailIndex 2 nothing more is loaded.
            if ((adInfoDetails?.size ?: 0) > detailIndex + 1) {
                loadNextWorker()
            }
        }
    }

    /**
     * Initialize this AdfurikunAppOpenAd instance.
     *
     * @param appLogoIcon logo drawable resource (optional)
     */
    fun initialize(appLogoIcon: Int? = null) {
        AdfurikunDebugLogEventManager.addDebugLogEvent(
            appId,
            "appopenad initialize called. appLogoIcon: $appLogoIcon"
        )
        // Runs once per instance, and later calls only log. It uses cached init info at once if
        // there is any, otherwise requests it; either way handleCachedInfo decides whether to
        // start loading.
        if (!initialized) {
            initialized = true
            pendingPlay = true
            this.appLogoIcon = appLogoIcon
            initInfo?.let { getInfo ->
                val cachedInfo = getInfo.adInfoCache
                if (cachedInfo != null) {
                    handleCachedInfo(cachedInfo)
                } else {
                    getInfo.forceUpdate()
                }
            }
        }
    }

    /**
     * Release all resources associated with this AdfurikunAppOpenAd
     */
    @Synchronized
    fun destroy() {
        // Destroys both GetInfo objects and both workers and drops their references. The flags and
        // workerHandler are left as they are.
        AdfurikunDebugLogEventManager.addDebugLogEvent(appId, "appopenad destroy called")
        loadInfo?.destroy()
        loadInfo = null
        getInfoListener = null
        initInfo?.destroy()
        initInfo = null
        getInfoInitializeListener = null
        adInfoDetails?.clear()
        adInfoDetails = null
        errors = null
        currentWorker?.destroy()
        currentWorker = null
        preparedWorker?.destroy()
        preparedWorker = null
    }

    /**
     * Starts from init info only when no load is running and initialize() is still pending.
     * pendingPlay is then cleared, so this happens at most once.
     */
    private fun handleCachedInfo(adInfo: AdInfo) {
        if (!loading && pendingPlay) {
            AdfurikunSdk.mainThreadHandler?.post { onGetInfoResult(adInfo) }
            pendingPlay = false
        }
    }

    /**
     * Returns true to let the load go on. An exception while reading the config or the stored
     * counters also returns true, so the limits apply only when every value can be read.
     */
    private fun checkPlaybackFrequency(adInfo: AdInfo): Boolean {
        val frequency = try {
            adInfo.adInfoConfig.playbackFrequency
        } catch (ex: Exception) {
            return true
        }
        val appID = appId
        try {
            // A positive frequency caps plays. For example, frequency 3 with 3 stored plays fails
            // with PLAYBACK_FREQUENCY_FAILURE.
            if (frequency > 0 && FileUtil.getPlaybackFrequency(appID) >= frequency) {
                failPrepare(AdfurikunMovieError.MovieErrorType.PLAYBACK_FREQUENCY_FAILURE)
                return false
            }
            val intervalConfig = adInfo.adInfoConfig.playbackFrequencyInterval
            val nowInterval = FileUtil.getPlaybackFrequencyInterval(appID)
            // Applies only to intervals above 1. With interval 3, a stored value of 2 fails (below
            // 3) and 4 fails (4 % 3 = 1); 3, 6 and 0 pass. Each failure saves the interval before
            // reporting it.
            if (intervalConfig > 1 && nowInterval > 0 && (nowInterval < intervalConfig || nowInterval % intervalConfig > 0)) {
                FileUtil.savePlaybackFrequencyInterval(appID)
                failPrepare(AdfurikunMovieError.MovieErrorType.PLAYBACK_FREQUENCY_INTERVAL_FAILURE)
                return false
            }
            return true
        } catch (ex: Exception) {
        }
        return true
    }

    companion object {
        /**
         * Only RANDOM mode reorders; other modes return the list unchanged. The list held by
         * adInfo is cleared and refilled with detailCount draws. Each entry is weighted by its
         * value for the current country code, or 0 if absent. A draw that yields null or a
         * non-AdInfoDetail adds nothing. An exception returns the list in whatever state it
         * reached.
         */
        private fun sortDetailsByWeight(adInfo: AdInfo): MutableList<AdInfoDetail> {
            val detailList = adInfo.adInfoDetailArray
            if (DeliveryWeightMode.RANDOM != adInfo.deliveryWeightMode) {
                return detailList
            }
            try {
                val detailCount = detailList.size
                if (detailCount <= 0) {
                    return detailList
                }

                val detailsCopy = adInfo.adInfoDetailArray
                val countryCode = Util.countryCodeFromRegion
                val selector = RandomWeightSelector()
                for (detail in detailsCopy) {
                    var weight = 0
                    val weightMap = detail.weight
                    if (weightMap != null && weightMap.containsKey(countryCode)) {
                        weight = weightMap[countryCode] ?: 0
                    }
                    selector.add(detail.adNetworkKey, weight, detail)
                }
                // Refill the same list in the randomly weighted order
                detailsCopy.clear()
                for (i in 0 until detailCount) {
                    val selected = selector.nextEntity()?.userdata as? AdInfoDetail
                    selected?.let { detailsCopy.add(it) }
                }
                return detailsCopy
            } catch (ignored: Exception) {
            }
            return detailList
        }
    }
}
