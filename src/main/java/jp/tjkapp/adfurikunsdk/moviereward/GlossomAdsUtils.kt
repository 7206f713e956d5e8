/*
 * Gathers small static helpers used across the SDK for screen metrics, JSON building, connectivity
 * checks, hashing, hex, Base64 and URL coding, and quietly closing streams. Each helper stands
 * alone and keeps no shared state. Most of them catch their own exceptions and return an empty
 * string, false or an empty object instead of throwing.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Base64
import android.util.DisplayMetrics
import org.json.JSONObject
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap

object GlossomAdsUtils {

    /**
     * Falls back to a fresh, unfilled DisplayMetrics when the context is null or reading the
     * resources throws, so callers always get a non-null object.
     */
    fun getScreenSize(context: Context?): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        context?.let {
            try {
                return it.resources.displayMetrics
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return displayMetrics
    }

    @JvmStatic
    fun getJsonString(params: HashMap<String, String>?): String {
        // A null or empty map gives "" rather than "{}"; any failure while building the JSON is
        // logged and also gives "".
        return if (params.isNullOrEmpty()) ""
        else try {
            JSONObject().apply {
                params.keys.forEach { put(it, params[it]) }
            }.toString()
        } catch (e: Exception) {
            LogUtil.detail_e("adfurikun", "*****error is ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        // A null context, or a Q+ device whose active network has no capabilities, falls through
        // to false.
        context?.let {
            val connectivityManager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From Q on, only Wi-Fi, cellular and VPN transports count as connected, so a network
            // that has none of these yields false; older versions use the active NetworkInfo's own
            // connected flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                networkCapabilities?.run {
                    if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return true
                    }
                }
            } else {
                connectivityManager.activeNetworkInfo?.let { return it.isConnected }
            }
        }
        return false
    }

    fun convertDpToPixel(context: Context, dp: Int): Float {
        val metrics = context.resources.displayMetrics
        // Scales by the display density, e.g. 10 dp at density 2.75 gives 27.5 px, returned
        // unrounded as a Float.
        return dp * metrics.density
    }

    @JvmStatic
    fun printStackTrace(e: Exception): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        e.printStackTrace(printWriter)
        // The writer is flushed before the buffer is read so that all of the trace text is in the
        // returned string.
        printWriter.flush()
        val result = stringWriter.toString()
        printWriter.close()
        return result
    }

    fun convertToSHA1(text: String): String =
        try {
            // Hashes the UTF-8 bytes of the text and hex-encodes the 20-byte digest into 40
            // characters; a missing algorithm gives "".
            MessageDigest.getInstance("SHA-1").run {
                val byteArray = text.toByteArray(Charset.forName("UTF-8"))
                update(byteArray, 0, byteArray.size)
                digest()
            }.run { toHexString(this) }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }

    // Lower-case hex, high nibble first
    @JvmStatic
    fun toHexString(data: ByteArray): String = StringBuilder().apply {
        data.forEach { byte ->
            var i = byte.toInt().ushr(4).and(0x0f)
            repeat(2) {
                // Digits 0..9 map to '0'..'9' (48 is '0') and 10..15 to 'a'..'f', e.g. 0xA5 gives
                // 10 -> 'a' and 5 -> '5', so "a5".
                when (i) {
                    in 0..9 -> append((i + 48).toChar())
                    else -> append((i + 97 - 10).toChar())
                }
                // The second pass of the loop switches to the low nibble of the same byte.
                i = byte.toInt().and(0x0f)
            }
        }
    }.toString()

    @JvmStatic
    fun decode64(str: String?): String =
        if (str.isNullOrBlank()) ""
        else try {
                // Decodes Base64 text with NO_WRAP and reads the bytes as UTF-8; blank input or
                // any decode error returns "".
                String(Base64.decode(str, Base64.NO_WRAP), Charsets.UTF_8)
            } catch (ignored: Exception) {
                ""
            }

    @JvmStatic
    fun decode(str: String?): String =
        if (str.isNullOrBlank()) ""
        else try {
                URLDecoder.decode(str, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                ""
            }

    @JvmStatic
    fun encode(str: String?): String =
        if (str.isNullOrBlank()) ""
        else try {
                URLEncoder.encode(str, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                ""
            }

    /**
     * Uses DEFAULT Base64 flags and asks for a mutable bitmap; blank input gives null, and
     * BitmapFactory also returns null when the bytes are not an image.
     */
    fun decodeBase64(coded: String?): Bitmap? =
        if (coded.isNullOrBlank()) null
        else Base64.decode(coded, Base64.DEFAULT).run {
                BitmapFactory.Options().apply { inMutable = true }
                    .let { BitmapFactory.decodeByteArray(this, 0, this.size, it) }
            }

    fun isEmptyCollection(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    /**
     * Each close overload ignores null and swallows the exception from close, so it can be called
     * from finally blocks; a FileOutputStream argument resolves to its own, more specific
     * overload.
     */
    @JvmStatic
    fun close(closeable: InputStream?) {
        closeable?.let {
            try {
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun close(closeable: OutputStream?) {
        closeable?.let {
            try {
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun close(closeable: Reader?) {
        closeable?.let {
            try {
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun close(closeable: FileOutputStream?) {
        closeable?.let {
            try {
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
