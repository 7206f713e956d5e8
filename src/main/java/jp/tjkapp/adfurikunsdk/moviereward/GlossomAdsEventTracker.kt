/*
 * Keeps a persistent queue of tracking events and sends them one at a time from a dedicated
 * background handler thread. Each URL has its placeholder macros replaced before sending. Priority
 * calls skip the queue and go straight to a loader. Other calls are posted to the handler, and
 * queued events move through processQueue, sendCurrentEvent, the shared finish listener, and then
 * finishEvent or scheduleRetry; finishEvent posts sendEventTask again for the next event. A
 * separate retry queue feeds due events back into the main queue. The state, currentEvent and the
 * persisted "eventRetry" count decide what runs next, and initialize must run first so that the
 * queues and replaceParams exist.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler
import android.os.HandlerThread
import org.json.JSONException
import org.json.JSONObject

/**
 * Process-wide singleton whose fields are read and written both by callers' threads and by the
 * "glossomAdsLibraryEvent" handler thread.
 */
object GlossomAdsEventTracker {

    /**
     * Only the exact string "GET" selects a GET request in sendCurrentEvent; any other non-blank
     * send type on an event is sent as POST.
     */
    internal const val SEND_TYPE_GET = "GET"
    internal const val SEND_TYPE_POST = "POST"

    /**
     * onFinishEvent receives the decoded URL for queued events but the undecoded fixed URL for
     * priority sends.
     */
    interface GlossomAdsEventListener {
        fun onStartEvent(url: String?, uniqueId: String?)
        fun onFinishEvent(url: String, result: Boolean, uniqueId: String?)
        fun onRetryEvent(url: String, retryCount: Int, failedTime: Int, isTimeout:Boolean, errorReason: String)
    }
    /**
     * RUNNING means a request or a retry delay is pending, so processQueue must not start another;
     * PAUSE also stops finishEvent from posting the next send.
     */
    enum class TrackerStat {
        IDLE, RUNNING, PAUSE
    }

    /**
     * Changed only by initialize(String), and only to exactly GET or POST; events with no send
     * type of their own fall back to it.
     */
    private var defaultSendType: String = SEND_TYPE_GET

    private var eventListener: GlossomAdsEventListener? = null
    /**
     * Created lazily and cached by getFinishListener, so every queued send shares one listener
     * instance.
     */
    private var finishListener: GlossomAdsLoader.OnLoaderFinishListener? = null

    /**
     * The three queues are created once in initialize under the names "event", "retry_event" and
     * "discarded_event"; while they are null, every queue operation is skipped through the safe
     * calls.
     */
    private var eventQueue: GlossomAdsFileBasedQueue? = null
    private var retryQueue: GlossomAdsFileBasedQueue? = null
    private var discardedQueue: GlossomAdsFileBasedQueue? = null

    /**
     * Null until initialize; processQueue checks only for RUNNING and PAUSE, so null behaves like
     * IDLE there.
     */
    private var state: TrackerStat? = null
    private var maxRetryCount: Int = 5
    /**
     * Seconds; scheduleRetry multiplies it by the square of the retry count.
     */
    private var retrySleepTime: Int = 30
    /**
     * Time of the last queued send in milliseconds, used by processQueue to hold back an identical
     * event for 3000 ms.
     */
    private var lastSendTime: Long = 0

    private var eventHandler: Handler? = null

    /**
     * Event currently being sent. It is only peeked from eventQueue, so it stays stored until
     * finishEvent removes it, and an unfinished event is still queued after a restart.
     */
    private var currentEvent: JSONObject? = null
    /**
     * Head of retryQueue that resendEventTask is waiting on; it is cleared once the event has
     * moved to eventQueue.
     */
    private var currentRetryEvent: JSONObject? = null
    /**
     * Null until initialize, so addReplaceParam, removeReplaceParam and setReplaceParam do nothing
     * before that call.
     */
    private var replaceParams: HashMap<String, String>? = null

    /**
     * Captured when the object is first initialized; the "runtime" statistic is measured from it.
     */
    private val startTime: Long = System.currentTimeMillis()
    /**
     * Set just before a queued request is made; the finish listener subtracts it to get
     * lastLatency.
     */
    private var lastRequestTime = 0L

    private var incrementCount: Int = 0 /* 送信完了イベント数カウント */
    private var failedEventCount: Int = 0   /* 送信失敗イベント数カウント */
    private var lastLatency: Float = 0f /* 最後にイベント送信した際にレスポンスにかかった時間 */
    private var lastEventId: String = ""    /* 最後に送信完了したイベントのID */
    private var lastEventType: String = ""  /* 最後に送信完了したイベント種類 */
    private var lastFailedEventId: String = ""  /* 最後に送信失敗したイベントのID */
    private var lastFailedEventType: String = ""    /* 最後に送信失敗したイベント種類 */
    private var lastErrorReason: String = ""    /* 最後に送信失敗した際のエラーメッセージ */
    private var ratio: Float = 1.0f
    /**
     * trimQueue compares queue sizes against this limit.
     */
    private var maxQueuingEventCount: Int = 500

    /**
     * Posts the work to the event handler, so it runs later on the handler thread, not on the
     * caller's thread.
     */
    fun addDiscardedEvent(eventInfo: String) {
        getEventHandler()?.post(DiscardedEventRunnable(eventInfo, 4))
    }

    fun addReplaceParam(key: String, value: String) {
        replaceParams?.put(key, value)
    }

    fun removeReplaceParam(key: String?) {
        replaceParams?.remove(key)
    }

    /**
     * The lock only covers posting the runnable; the work itself runs later on the handler thread.
     */
    @Synchronized
    fun sendDiscardedEvent(getInfo: GetInfo) {
        getEventHandler()?.post(DiscardedInfoRunnable(getInfo, 4))
    }

    /**
     * A null argument keeps the current map; otherwise its contents are replaced in full.
     */
    fun setReplaceParam(replace: HashMap<String, String>?) {
        if (replace == null) {
            return
        }
        replaceParams?.clear()
        replaceParams?.putAll(replace)
    }

    fun setCurrentEvent(event: JSONObject?) {
        currentEvent = event
    }

    /**
     * Clears only the stored queues; currentEvent and the persisted retry count are left
     * unchanged, and any exception from a queue is ignored.
     */
    fun clearEventData() {
        try {
            eventQueue?.clear()
            retryQueue?.clear()
            discardedQueue?.clear()
        } catch (e: Exception) { }
    }

    fun sendEvent(urlString: String?, json: JSONObject?) {
        sendEvent(urlString, json?.toString())
    }

    fun sendEvent(urlString: String?, json: JSONObject?, priority: Boolean,
                           uniqueId: String? = null, gzipCompress: Int = 0,
                           delayTime: Long = 0L) {
        sendEvent(urlString, json?.toString(), priority, uniqueId, gzipCompress, delayTime)
    }

    /**
     * Null or blank URLs are dropped silently. Custom replaceParams keys are replaced before the
     * built-in macros, so a custom key with the same text as a built-in macro takes that slot
     * first, and every value is passed through GlossomAdsUtils.encode before insertion.
     */
    fun sendEvent(urlString: String?, params: String?, priority: Boolean = false,
                           uniqueId: String? = null, gzipCompress: Int = 0,
                           delayTime: Long = 0L) {
        if (urlString == null || urlString.isBlank()) {
            return
        }
        var fixedUrl: String = urlString
        replaceParams?.let {
            for (replace in it) {
                fixedUrl = fixedUrl.replace(
                    replace.key,
                    GlossomAdsUtils.encode(replace.value),
                    false
                )
            }
        }
        // Whole seconds since the epoch: 12345678 ms becomes "12345".
        fixedUrl = fixedUrl.replace(
            "__SDK_TIME__",
            GlossomAdsUtils.encode(
                (System.currentTimeMillis() / 1000).toString()
            ),
            false
        )
        val context = AdfurikunSdk.appContext
        fixedUrl = fixedUrl.replace(
            "__USER_AGENT__",
            GlossomAdsUtils.encode(GlossomAdsDevice.getUserAgent(context, false, true)),
            false
        )
        fixedUrl = fixedUrl.replace(
            "__OS_VERSION__",
            GlossomAdsUtils.encode(GlossomAdsDevice.getOsVersion()),
            false
        )
        fixedUrl = fixedUrl.replace("__OS__", GlossomAdsUtils.encode(GlossomAdsDevice.getOsName()), false)
        fixedUrl = fixedUrl.replace(
            "__MODEL__",
            GlossomAdsUtils.encode(GlossomAdsDevice.getModelName()),
            false
        )
        // This macro always receives the fixed value "1".
        fixedUrl = fixedUrl.replace("__HARDWARE_VERSION__", GlossomAdsUtils.encode("1"), false)
        fixedUrl = fixedUrl.replace(
            "__MAKER__",
            GlossomAdsUtils.encode(GlossomAdsDevice.getMakerName()),
            false
        )
        // The macros below need a Context; when appContext is null they stay in the URL as literal
        // placeholder text.
        context?.let {
            fixedUrl = fixedUrl.replace(
                "__LANGUAGE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getLocalLanguage(it)),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__DEVICE_TYPE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getDeviceType(it).toString()),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__COUNTRY__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getCountryName(it)),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__CONNECTION_TYPE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getConnectionType(it).toString()),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__CARRIER_NAME__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getCarrierName(it)),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__APP_VERSION__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getAppVersionName(it)),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__APP_BUNDLE__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getAppName(it)),
                false
            )
            fixedUrl = fixedUrl.replace(
                "__IFA__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getPreferencesAdvertisingId(it)),
                false
            )
        }
        // The priority path sends at once from the calling thread's call, with no queueing, retry
        // or statistics, and reports the outcome only through the listener.
        if (priority) {
            eventListener?.onStartEvent(fixedUrl, uniqueId)
            val priorityFinishListener = object : GlossomAdsLoader.OnLoaderFinishListener {
                override fun finishLoad(response: GlossomAdsResponse?) {
                    // A response counts as success only if isSuccess is true and it did not time
                    // out; a null response counts as failure.
                    val result = (response?.isSuccess() ?: false) && response?.isTimeout() != true
                    eventListener?.onFinishEvent(fixedUrl, result, uniqueId)
                }
            }
            val loader: GlossomAdsLoader
            if (SEND_TYPE_GET == defaultSendType) {
                loader = GlossomAdsDataLoader(
                    priorityFinishListener,
                    fixedUrl,
                    GlossomAdsLoader.HttpMethod.GET,
                    15000,
                    15000,
                    gzipCompress
                )
            } else {
                loader = GlossomAdsDataLoader(
                    priorityFinishListener,
                    fixedUrl,
                    GlossomAdsLoader.HttpMethod.POST,
                    params,
                    15000,
                    15000,
                    gzipCompress
                )
            }
            // If the loader refuses to start, the failure is reported at once, because finishLoad
            // will not be called with a result.
            if (loader.load() == false) {
                eventListener?.onFinishEvent(fixedUrl, false, uniqueId)
            }
        } else {
            // Non-priority events are passed to the handler thread together with their delay and
            // compression settings.
            getEventHandler()?.post(DeferredSendEventRunnable(fixedUrl, uniqueId, params, gzipCompress, delayTime))
        }
    }

    /**
     * A blank or unknown value leaves the previous default in place; the no-argument initialize
     * still runs in both cases.
     */
    fun initialize(defaultSendType: String) {
        if (!defaultSendType.isBlank()
            && (defaultSendType == SEND_TYPE_GET || defaultSendType == SEND_TYPE_POST)
        ) {
            this.defaultSendType = defaultSendType
        }
        initialize()
    }

    /**
     * Removes pending send, retry and resend tasks. A request already in flight still completes,
     * but finishEvent then sees PAUSE and does not post the next send.
     */
    fun onPause() {
        getEventHandler()?.let {
            it.removeCallbacks(sendEventTask)
            it.removeCallbacks(retryDelayTask)
            it.removeCallbacks(resendEventTask)
        }
        state = TrackerStat.PAUSE
    }

    fun onResume() {
        // A persisted retry count above zero means the last event failed before the pause, so its
        // backoff continues instead of a fresh send.
        if (getRetryCount() > 0) {
            scheduleRetry()
        } else {
            state = TrackerStat.IDLE
            getEventHandler()?.post(sendEventTask)
        }
        rescheduleResend()
    }

    /**
     * Existing callbacks are removed first so that only one resendEventTask chain runs at a time.
     */
    internal fun rescheduleResend() {
        getEventHandler()?.let {
            it.removeCallbacks(resendEventTask)
            if (retryQueue?.isEmpty() == false) {
                it.post(resendEventTask)
            }
        }
    }

    fun setGlossomAdsEventListener(listener: GlossomAdsEventListener?) {
        eventListener = listener
    }

    fun setMaxQueuingEventCount(count: Int) {
        maxQueuingEventCount = count
    }

    fun setMaxRetryCount(count: Int) {
        maxRetryCount = count
    }

    fun setRetrySleepTime(time: Int) {
        retrySleepTime = time
    }

    /**
     * Each call replaces replaceParams with an empty map, which drops any custom parameters set
     * before it.
     */
    fun initialize() {
        getEventHandler()?.post(InitializeRunnable())
        state = TrackerStat.IDLE
        replaceParams = HashMap()
        if (eventQueue == null) {
            eventQueue = GlossomAdsFileBasedQueue.getInstance(
                "event",
                AdfurikunSdk.appContext,
                getEventHandler()
            )
        }
        if (retryQueue == null) {
            retryQueue = GlossomAdsFileBasedQueue.getInstance(
                "retry_event",
                AdfurikunSdk.appContext,
                getEventHandler()
            )
        }
        if (discardedQueue == null) {
            discardedQueue = GlossomAdsFileBasedQueue.getInstance(
                "discarded_event",
                AdfurikunSdk.appContext,
                getEventHandler()
            )
        }
        // After a restart with a pending retry, the head of the event queue becomes currentEvent
        // again, so the retry targets the same stored event.
        if (getRetryCount() > 0) {
            synchronized(this) {
                currentEvent = currentEvent
                    ?: if (eventQueue != null && eventQueue!!.size > 0) eventQueue!!.peek() else null
            }
        }
    }

    /**
     * Handles each queued response. On failure with a URL, an event that carries retry_interval is
     * moved out through RetryEventRunnable and finished; otherwise it stays queued for
     * scheduleRetry. A failure without a URL, and any success, ends the event through finishEvent.
     */
    private fun getFinishListener() = finishListener ?: object : GlossomAdsLoader.OnLoaderFinishListener {
        override fun finishLoad(response: GlossomAdsResponse?) {
            val urlString: String = response?.getRequestUrl() ?: ""
            val errorCode: Int = response?.getResponseCode() ?: 0
            val isTimeout: Boolean = response?.isTimeout() ?: false
            val result: Boolean = response?.isSuccess() ?: false
            if (!urlString.isBlank()) {
                // Latency in seconds: a request made at 1000 ms and answered at 3500 ms gives 2.5.
                lastLatency = ((System.currentTimeMillis() - lastRequestTime) / 1000.0f)
            }
            if (isTimeout || !result) {
                var errorMessage: String = response?.getErrorMessage() ?: ""
                LogUtil.detail("adfurikun", "failed to send event url = ${GlossomAdsUtils.decode(urlString)}, reason = $errorMessage")
                if (!urlString.isBlank()) {
                    /* イベントの送信に失敗したら統計情報を更新 */
                    lastErrorReason = errorMessage
                    lastFailedEventId = getEventId()
                    lastFailedEventType = urlString
                    // Read from the current event's "retry_interval" field; it is -1 when that
                    // field is missing or not a number.
                    val resendTime = getRetryInterval()
                    if (resendTime > 0) {
                        getEventHandler()?.post(RetryEventRunnable(resendTime, errorMessage))
                        finishEvent()
                    } else {
                        // The response code and timeout flag are persisted so they remain after
                        // the process stops while a retry is pending.
                        AdfurikunSdk.appContext.run {
                            GlossomAdsPreferencesUtil.setInt(this, "GlossomAdsLibrary", "response_code", errorCode)
                            GlossomAdsPreferencesUtil.setBoolean(this, "GlossomAdsLibrary", "is_timeout", isTimeout)
                        }
                        scheduleRetry()
                    }
                } else {
                    eventListener?.let {
                        val decode = GlossomAdsUtils.decode(urlString)
                        if (!decode.isBlank()) {
                            it.onFinishEvent(decode, false, getUniqueId())
                        } else {
                            LogUtil.detail(
                                "adfurikun",
                                "send finish event failed. decoded url is null"
                            )
                        }
                    }
                    finishEvent()
                }
            } else {
                if (!urlString.isBlank()) {
                    /* イベントの送信に成功したら統計情報を更新 */
                    incrementCount++
                    lastEventId = getEventId()
                    lastEventType = urlString
                }
                eventListener?.let {
                    val decode = GlossomAdsUtils.decode(urlString)
                    if (!decode.isBlank()) {
                        it.onFinishEvent(decode, true, getUniqueId())
                    } else {
                        LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                    }
                }
                LogUtil.detail("adfurikun", "send event url = ${GlossomAdsUtils.decode(urlString)}")
                finishEvent()
            }
        }
    }.also { finishListener = it }

    /**
     * Stored in preferences rather than in memory, so the backoff position survives a restart; it
     * is 0 when never set.
     */
    private fun getRetryCount(): Int {
        return AdfurikunSdk.appContext.run {
            GlossomAdsPreferencesUtil.getInt(this, "GlossomAdsLibrary", "eventRetry", 0)
        }
    }

    /**
     * Removes at most one entry per call, which keeps the size at the limit when it is called
     * after each single add: with a limit of 500, a queue of 501 goes back to 500.
     */
    private fun trimQueue(queue: GlossomAdsFileBasedQueue) {
        try {
            if (queue.size > maxQueuingEventCount) {
                queue.remove()
            }
        } catch (e: Exception) { }
    }

    /**
     * Starts the handler thread on first use and reuses it afterwards; the thread is never stopped
     * here.
     */
    fun getEventHandler(): Handler? {
        if (eventHandler == null) {
            HandlerThread("glossomAdsLibraryEvent").run {
                start()
                eventHandler = Handler(looper)
            }
        }
        return eventHandler
    }

    /**
     * Removes the finished event from storage and resets all persisted retry state, so the next
     * event starts at retry count 0.
     */
    private fun finishEvent() {
        currentEvent?.let {
            eventQueue?.remove(it)
        }
        currentEvent = null

        AdfurikunSdk.appContext.run {
            GlossomAdsPreferencesUtil.setInt(this, "GlossomAdsLibrary", "eventRetry", 0)
            GlossomAdsPreferencesUtil.setInt(this, "GlossomAdsLibrary", "response_code", -1)
            GlossomAdsPreferencesUtil.setBoolean(this, "GlossomAdsLibrary", "is_timeout", false)
        }
        if (state == TrackerStat.PAUSE) {
            return
        }
        state = TrackerStat.IDLE
        getEventHandler()?.post(sendEventTask)
    }

    /**
     * When offline it returns without changing the state or the count, and the event stays queued
     * until something posts a send again.
     */
    private fun scheduleRetry() {
        if (GlossomAdsUtils.isConnected(AdfurikunSdk.appContext) == false) {
            return
        }
        state = TrackerStat.RUNNING
        // The count is read before it is incremented, so the first retry has count 0 and no delay.
        val retryCount = getRetryCount()
        AdfurikunSdk.appContext.run {
            GlossomAdsPreferencesUtil.setInt(this, "GlossomAdsLibrary", "eventRetry", getRetryCount() + 1)
        }
        // When the limit is reached the event is counted as failed, but only if it has a URL.
        if (retryCount == maxRetryCount) {
            val eventUrl = getEventUrl()
            if (!eventUrl.isNullOrBlank()) {
                failedEventCount++
            }
        }
        if (retryCount < maxRetryCount) {
            if (GlossomAdsUtils.isConnected(AdfurikunSdk.appContext)) {
                // Delay in ms is retryCount² × retrySleepTime × 1000: with 30 s it is 0, 30, 120,
                // 270 and 480 s for counts 0 to 4, and at count 5 the event is dropped.
                val time = (retryCount * retryCount * retrySleepTime * 1000)
                LogUtil.detail("adfurikun", "wait before retry event(${time / 1000} sec)")
                GlossomAdsHandlerUtils.postDelayed(getEventHandler(), retryDelayTask, time.toLong())
            }
        } else {
            eventListener?.let {
                val decode = GlossomAdsUtils.decode(getEventUrl())
                if (!decode.isBlank()) {
                    it.onFinishEvent(decode, false, getUniqueId())
                } else {
                    LogUtil.detail(
                        "adfurikun",
                        "send finish event failed. decoded url is null"
                    )
                }
            }
            finishEvent()
        }
    }

    /**
     * Resetting lastSendTime removes the 3000 ms hold-back for the next identical event.
     */
    fun clear() {
        lastSendTime = 0
        state = TrackerStat.IDLE
    }

    /**
     * These getters read fields of currentEvent and return null when no event is current;
     * "pramString" is the stored key for the request body.
     */
    fun getEventUrl() = currentEvent?.optString("url", "")

    fun getEventParams() = currentEvent?.optString("pramString", "")

    fun getEventSendType() = currentEvent?.optString("sendType", "")

    /**
     * A missing, blank or non-numeric value gives 0.
     */
    fun getBodyCompression() = try {
        currentEvent?.optString("bodyCompression", "0")?.let {
            if (!it.isBlank()) it.toInt() else 0
        } ?: 0
    } catch (e: Exception) {
        0
    }

    /**
     * A value of -1, the default, means the event did not come back through the retry queue;
     * sendCurrentEvent checks for a value above 0.
     */
    fun getFailedTime() = try {
        currentEvent?.optString("failed_time", "-1")?.let {
            if (!it.isBlank()) it.toInt() else -1
        } ?: -1
    } catch (e: Exception) {
        -1
    }

    fun getLastErrorReason() = try {
        currentEvent?.optString("last_error_reason", "") ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getRetryInterval() = try {
        currentEvent?.optString("retry_interval", "-1")?.let {
            if (!it.isBlank()) it.toLong() else -1L
        } ?: -1L
    } catch (e: Exception) {
        -1L
    }

    fun getUniqueId() = currentEvent?.optString("uniqueId", "")

    /**
     * Skips work while a send is in flight, while paused, or while offline. It keeps currentEvent
     * if one is set and otherwise peeks the queue head, and an empty queue resets the tracker to
     * idle.
     */
    private fun processQueue() {
        if (state == TrackerStat.RUNNING ||
            state == TrackerStat.PAUSE || GlossomAdsUtils.isConnected(AdfurikunSdk.appContext) == false) {
            return
        }

        val prevEvent = currentEvent
        synchronized(this) {
            currentEvent = currentEvent ?: if (eventQueue != null && eventQueue!!.size > 0) {
                eventQueue!!.peek()
            } else {
                null
            }
        }
        if (currentEvent == null) {
            clear()
            return
        }

        var send = false
        var isSame = false
        // Events are the same when their URLs match; when the send type is non-blank and not GET,
        // their params must match too, while a blank send type compares URLs only.
        if (prevEvent != null) {
            isSame = prevEvent.optString("url", "") == getEventUrl()
            val sendType = getEventSendType()
            if (!sendType.isNullOrBlank() && SEND_TYPE_GET != sendType) {
                isSame =
                    isSame && prevEvent.optString("pramString", "") == getEventParams()
            }
        }
        // An identical event within 3000 ms of the last send is delayed: last send at 10000 ms and
        // now at 11500 ms gives 11500 < 13000, so the task is posted again in 3000 ms and the
        // state returns to IDLE.
        if (isSame && System.currentTimeMillis() < lastSendTime + 3000) {
            GlossomAdsHandlerUtils.postDelayed(getEventHandler(), sendEventTask, 3000L)
        } else {
            send = true
        }

        if (send) {
            state = TrackerStat.RUNNING
            sendCurrentEvent()
        } else {
            state = TrackerStat.IDLE
        }
    }

    /**
     * Reads "id" from the params JSON; blank or unparsable params throw JSONException, which gives
     * "".
     */
    fun getEventId(): String {
        try {
            return JSONObject(currentEvent?.optString("pramString", "") ?: "")
                .optString("id", "") ?: ""
        } catch (e: JSONException) {
            return ""
        }
    }

    /**
     * Adds event_send_time in seconds to the params JSON. When a nested "event" object exists, it
     * also adds status and statistics blocks and resets the last* fields, so each value is
     * reported once. If parsing fails, the stored params are sent unchanged, and GET requests do
     * not send them at all.
     */
    private fun sendCurrentEvent() {
        val urlString = getEventUrl()
        if (!getEventUrl().isNullOrBlank()) {
            lastSendTime = System.currentTimeMillis()
        }
        var params: String? = getEventParams()
        try {
            params?.let {
                if (!it.isBlank()) {
                    val jsonObject = JSONObject(it)
                    jsonObject.put("event_send_time", System.currentTimeMillis().div(1000))
                    jsonObject.optJSONObject("event")?.let {
                        /* status */
                        val status = JSONObject()
                        val failedTime = getFailedTime()
                        // A failed_time above 0 reports the gap in seconds since the failure:
                        // failed_time 1000 and now 1090 gives resend_interval 90.
                        if (failedTime > 0) {
                            status.put("failed_time", failedTime)
                            status.put("resend_interval", System.currentTimeMillis().div(1000) - failedTime)
                            status.put("last_error_reason", getLastErrorReason())
                        } else {
                            status.put("retry_count", getRetryCount())
                            status.put("last_error_reason", lastErrorReason)
                        }
                        it.put("status", status)
                        /* statistics */
                        val statistics = JSONObject()
                        // Whole seconds since startTime, with the fraction truncated.
                        statistics.put("runtime", (((System.currentTimeMillis() - startTime) / 1000.0f)).toInt())
                        statistics.put("increment_count", incrementCount)
                        statistics.put("failed_event_count", failedEventCount)
                        statistics.put("last_failed_event_id", lastFailedEventId)
                        statistics.put("last_failed_event_type", lastFailedEventType)
                        statistics.put("last_latency", lastLatency)
                        statistics.put("last_event_id", lastEventId)
                        statistics.put("last_event_type", lastEventType)
                        statistics.put("queuing_event_count", eventQueue?.size ?: 0)
                        statistics.put("resend_event_count", retryQueue?.size ?: 0)
                        it.put("statistics", statistics)
                        /* 統計情報をリセット */
                        lastFailedEventId = ""
                        lastFailedEventType = ""
                        lastEventId = ""
                        lastEventType = ""
                        lastErrorReason = ""
                        params = jsonObject.toString()
                    }
                }
            }
        } catch (e: JSONException) {
        }
        val gzipCompress = getBodyCompression()
        eventListener?.onStartEvent(urlString, getUniqueId())

        // An event without a URL cannot be sent, so it is reported as failed and removed right
        // away.
        if (urlString.isNullOrBlank()) {
            eventListener?.onFinishEvent("", false, getUniqueId())
            finishEvent()
            return
        }
        var sendType = getEventSendType()
        if (sendType == null || sendType.isBlank()) {
            sendType = defaultSendType
        }
        AdfurikunSdk.appContext?.let {
            val loader: GlossomAdsLoader
            if (!getEventUrl().isNullOrBlank()) {
                lastRequestTime = System.currentTimeMillis()
            }

            if (SEND_TYPE_GET == sendType) {
                loader = GlossomAdsDataLoader(
                    getFinishListener(),
                    urlString,
                    GlossomAdsLoader.HttpMethod.GET,
                    15000,
                    15000,
                    gzipCompress
                )
            } else {
                loader = GlossomAdsDataLoader(
                    getFinishListener(),
                    urlString,
                    GlossomAdsLoader.HttpMethod.POST,
                    params,
                    15000,
                    15000,
                    gzipCompress
                )
            }

            // When the loader will not start, the event is kept in the queue and the retry count
            // is left unchanged, and the same event is tried again after 1000 ms.
            if (loader.load() == false) {
                eventListener?.let {
                    val decode = GlossomAdsUtils.decode(urlString)
                    if (!decode.isBlank()) {
                        it.onFinishEvent(decode, false, getUniqueId())
                    } else {
                        LogUtil.detail(
                            "adfurikun",
                            "send finish event failed. decoded url is null"
                        )
                    }
                }
                loader.cancel()
                state = TrackerStat.IDLE
                GlossomAdsHandlerUtils.postDelayed(getEventHandler(), sendEventTask, 1000L)
            }
        }
    }
    
    /**
     * The tasks are kept as fields so that removeCallbacks in onPause and rescheduleResend can
     * cancel these same instances.
     */
    private val sendEventTask: Runnable = SendEventRunnable()
    private val retryDelayTask: Runnable = RetryDelayRunnable()
    /**
     * Walks the retry queue one event at a time. A due event is added to eventQueue, the queue is
     * trimmed, a send is started, the event is removed from retryQueue, and the task posts itself
     * to check the next one. Any exception is swallowed and ends the chain.
     */
    private val resendEventTask: Runnable = object : Runnable {
        override fun run() {
            try {
                retryQueue?.run {
                    if (!isEmpty())
                    {
                        if (currentRetryEvent == null) {
                            currentRetryEvent = peek()
                        }
                        currentRetryEvent?.run {
                            val now = System.currentTimeMillis()
                            // next_retry_time is in milliseconds, and a missing value defaults to
                            // now, so the event is due at once; a resendTime of now + 5000 waits
                            // 5000 ms.
                            val resendTime = optString("next_retry_time", now.toString()).toLong()
                            if (now >= resendTime) {
                                eventQueue?.let {
                                    it.add(this@run)
                                    trimQueue(it)
                                    getEventHandler()?.post(sendEventTask)
                                }
                                // The size passed here is taken before this event is removed, so
                                // it still counts that event.
                                getEventHandler()?.post(ResendEventRunnable(size))
                                remove(this@run)
                                currentRetryEvent = null
                                getEventHandler()?.post(resendEventTask)
                            } else {
                                val delayTime = resendTime - now
                                getEventHandler()?.postDelayed(resendEventTask, if (delayTime > 0) delayTime else 0)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

}
