/*
 * Collects timestamped debug log lines per app ID and uploads them through
 * AdfurikunEventTracker.sendDebugLog on a private background HandlerThread. setDebugLogEventInfo
 * must run first for each app ID. It stores the GetInfo that uploads need and reads the debug
 * switch, byte limit and Wi-Fi rule from its adInfo. It then starts or stops the 10-second
 * periodic task. addDebugLogEvent buffers lines in mDebugLogMap, and sendDebugLogEvent drains that
 * map, splits each app's lines into byte-limited chunks and sends them.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler
import android.os.HandlerThread
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

internal object AdfurikunDebugLogEventManager {

    private var maxLogLength = 4096
    /**
     * Null means not yet decided: lines are still buffered, but nothing is sent until it becomes
     * true.
     */
    private var debugEnabled: Boolean? = null
    private var mEventHandler: Handler? = null
    private val mGetInfoMap = Collections.synchronizedMap(HashMap<String, GetInfo>())
    private val mDebugLogMap = Collections.synchronizedMap(HashMap<String, MutableList<String>>())
    /**
     * 1 means upload only when Util.getConnectionState reports 1; any other value allows any
     * connection.
     */
    private var sendOnlyWifi = 1

    private val eventHandler: Handler?
        get() {
            if (null == mEventHandler) {
                val handlerThread = HandlerThread("AdfurikunDebugLogEventManager")
                handlerThread.start()
                mEventHandler = Handler(handlerThread.looper)
            }
            return mEventHandler
        }

    fun addDebugLogEvent(appId: String?, log: String) {
        if (false == debugEnabled || null == appId) return

        try {
            if (appId.isBlank()) return
            if (mDebugLogMap.containsKey(appId)) {
                val list = mDebugLogMap[appId]
                list?.add(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                    .format(Date())
                    + " "
                    + log)
            } else {
                val list = mutableListOf<String>()
                list.add(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                    .format(Date())
                    + " "
                    + log)
                mDebugLogMap[appId] = list
            }
        } catch (ignore: Exception) {
        }
    }

    fun sendDebugLogEvent() {
        try {
            if (mDebugLogMap.isEmpty()) return
            if (true != debugEnabled) return

            val sendLogMap = HashMap<String, MutableList<String>>()
            // The map is cleared whether or not it was copied, so lines gathered while the
            // connection check fails are discarded rather than kept for a later send.
            if (1 != sendOnlyWifi || Util.getConnectionState(AdfurikunSdk.connectivityManager) == 1) {
                sendLogMap.putAll(mDebugLogMap)
            }

            mDebugLogMap.clear()

            if (sendLogMap.isEmpty()) return

            for (entry in sendLogMap.entries) {
                val appId = entry.key
                val sendLogList = entry.value
                // Lines for an app ID with no registered GetInfo are dropped, since the buffer has
                // already been cleared.
                val getInfo = mGetInfoMap[appId] ?: continue
                val builder = StringBuilder()
                val lineSeparator = System.getProperty("line.separator")
                var i = 0
                val sendLogListSize = sendLogList.size
                while (i < sendLogListSize) {
                    val log = sendLogList[i]
                    if (i == sendLogList.size - 1) {
                        builder.append(log)
                        AdfurikunEventTracker.sendDebugLog(getInfo, builder.toString())
                    } else if (maxLogLength < builder.toString().toByteArray().size + log.toByteArray().size) {
                        AdfurikunEventTracker.sendDebugLog(getInfo, builder.toString())
                        builder.setLength(0)
                        builder.append(log)
                        builder.append(lineSeparator)
                    } else {
                        builder.append(log)
                        builder.append(lineSeparator)
                    }
                    i++
                }
            }
        } catch (ignore: Exception) {}
    }

    private val periodicSendTask: Runnable = object : Runnable {
        override fun run() {
            sendDebugLogEvent()

            val delay = 10000L /** ミリ秒 */
            // Removing first keeps a single pending run even when setDebugLogEventInfo has also
            // posted the task.
            eventHandler?.removeCallbacks(this)
            eventHandler?.postDelayed(this, delay)
        }
    }

    fun setDebugLogEventInfo(getInfo: GetInfo) {
        try {
            mGetInfoMap[getInfo.appId] = getInfo
            // Without adInfo, the previous flag, limit and Wi-Fi rule stay as they were.
            getInfo.adInfo?.let {
                debugEnabled = if (it.adInfoEventMap.containsKey(AdInfoEvent.EventType.DEBUG.key)) {
                    it.adInfoEventMap[AdInfoEvent.EventType.DEBUG.key]?.isValid() == 1
                } else {
                    false
                }

                maxLogLength = it.adInfoConfig.debugLogMaxLength
                sendOnlyWifi = it.adInfoConfig.debugLogSendOnlyWifi
            }
            // Uses the field rather than the getter, so no thread is created just to cancel the
            // task.
            mEventHandler?.removeCallbacks(periodicSendTask)
            if (true == debugEnabled) {
                eventHandler?.postDelayed(
                    periodicSendTask,
                    10000L /** ミリ秒 */
                )
            } else {
                // Any value other than true, including a still-null flag, discards buffered lines
                // and stops the thread.
                mDebugLogMap.clear()
                mEventHandler?.looper?.quit()
                mEventHandler = null
            }
        } catch (ignore: Exception) {}
    }
}
