/*
 * Keeps a named first-in, first-out queue of JSON events in memory and mirrors it to a file in the
 * app cache directory. getInstance hands out one queue per name from a shared map. Each add,
 * offer, peek, poll and remove call runs the parent operation and then flush, which rewrites the
 * whole file from the current contents. clear deletes the file instead. When a file for the name
 * already exists and a Handler is given, construction posts a FileLoadTask to that handler.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.os.Handler
import java.io.File
import java.io.FileWriter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject

class GlossomAdsFileBasedQueue private constructor(name: String, directory: String, handler: Handler?) : ConcurrentLinkedQueue<JSONObject>() {

    companion object {
        /**
         * Shared by every caller in the process and created on the first getInstance call.
         */
        var queuesByName: ConcurrentHashMap<String, GlossomAdsFileBasedQueue>? = null

        @JvmStatic
        fun getInstance(name: String, context: Context?, handler: Handler?): GlossomAdsFileBasedQueue? {
            if (queuesByName == null) {
                queuesByName = ConcurrentHashMap()
            }
            queuesByName?.also {
                (if (it.containsKey(name)) it[name] else null)?.also { return@getInstance it }
                context?.also { ctx ->
                    val newQueue = GlossomAdsFileBasedQueue(
                            name,
                            ctx.applicationContext.cacheDir.absolutePath,
                            handler)
                    it[name] = newQueue
                    return newQueue
                }
            }
            // Reached only when the name has no queue yet and context is null.
            return null
        }
    }

    private val file: File

    init {
        // A queue named events is stored as events.q in the cache directory, so the same name
        // always reuses the same file.
        file = File(directory, name + ".q")
        handler?.run {
            if (file.exists()) {
                post(FileLoadTask(this@GlossomAdsFileBasedQueue))
            }
        }
    }

    // Serializes all queued events into one string separated by the queue delimiter
    private fun joinEvents(): String {
        var retStr = ""
        // Each event is followed by the delimiter, so the events {"a":1} and {"b":2} give
        // {"a":1}#ADFURIKUN_EVENT_QUEUE{"b":2}#ADFURIKUN_EVENT_QUEUE.
        this@GlossomAdsFileBasedQueue.forEach {
            retStr += it.toString() + "#ADFURIKUN_EVENT_QUEUE"
        }
        return retStr
    }

    override fun clear() {
        super.clear()

        file?.let {
            it.delete()
        }
    }

    fun flush(replayCount: Int = 0) {
        file?.let { f ->
            synchronized(f) {
                if (!f.exists()) {
                    LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue file is not exists. make: " + f.path)
                    f.parentFile?.run {
                        if (!exists()) {
                            mkdirs()
                        }
                    }

                    try {
                        f.createNewFile()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Overwrites the file with the full queue each time rather than appending to it.
                try {
                    val fw = FileWriter(file)
                    fw.write(joinEvents())
                    fw.close()
                } catch (e: Exception) {
                    // Starting from 0, the retries run with counts 1, 2 and 3, so at most four
                    // write attempts are made.
                    if (replayCount < 3) {
                        LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue cannot write " + f.path + ", retry: " + replayCount)
                        flush(replayCount + 1)
                    }
                    LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue cannot write " + f.path)
                }
            }
        }
    }

    override val size: Int
        get() = super.size

    override fun add(element: JSONObject): Boolean {
        val ret = super.add(element)
        flush()
        return ret
    }

    override fun contains(element: JSONObject): Boolean {
        return super.contains(element)
    }

    override fun offer(e: JSONObject): Boolean {
        val ret = super.offer(e)
        flush()
        return ret
    }

    override fun peek(): JSONObject? {
        val ret = super.peek()
        flush()
        return ret
    }

    override fun poll(): JSONObject? {
        val ret = super.poll()
        flush()
        return ret
    }

    override fun remove(): JSONObject {
        val ret = super.remove()
        flush()
        return ret
    }

    override fun remove(o: JSONObject): Boolean {
        val ret = super.remove(o)
        flush()
        return ret
    }

    fun getFilePath(): String {
        return file?.path.orEmpty()
    }
}
