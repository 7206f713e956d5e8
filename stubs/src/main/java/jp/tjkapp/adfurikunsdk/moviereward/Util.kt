// Stand-in for the Adfurikun ad SDK core (not served here): its log, file and device helpers.
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.util.Locale

object LogUtil {
    fun debug(tag: String, message: String) { Log.d(tag, message) }
    fun debug_i(tag: String, message: String) { Log.i(tag, message) }
    fun debug_w(tag: String, message: String) { Log.w(tag, message) }
    fun debug_e(tag: String, message: String) { Log.e(tag, message) }
    fun detail_i(tag: String, message: String) { Log.i(tag, message) }
}

object Util {
    val countryCodeFromRegion: String get() = Locale.getDefault().country

    fun isAdMobHighVersion(): Boolean = true

    fun convertDpToPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    /** 1 when the active network is Wi-Fi. */
    fun getConnectionState(manager: ConnectivityManager?): Int =
        if (manager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) 1 else 0

    fun convertSameAdNetworkWeight(details: List<AdInfoDetail>): ArrayList<AdInfoDetail> = ArrayList(details)
}

/** The SDK's saved play and load records; nothing is saved here, as no ad ever plays. */
object FileUtil {
    enum class AdnwState { NOTHING, INITIALIZING }

    fun saveAdnwState(appId: String?, adNetworkKey: String, state: AdnwState) {}
    fun saveSessionId(appId: String, sessionId: String) {}
    fun saveAdfCrashFlg(appId: String?, adType: Int) {}
    fun removeAdfCrashFlg(appId: String?) {}
    fun saveDefaultParameters(appId: String?) {}
    fun getPlaybackFrequency(appId: String?): Int = 0
    fun savePlaybackFrequency(appId: String?) {}
    fun getPlaybackFrequencyInterval(appId: String?): Int = 0
    fun savePlaybackFrequencyInterval(appId: String?) {}
    fun clearFullscreenAdStatusTime(appId: String?) {}
    fun setPlayStartTimeInfo(appId: String?, adNetworkKey: String) {}
    fun setPlayFailTimeInfo(appId: String?, adNetworkKey: String) {}
    fun setCloseTimeInfo(appId: String?, adNetworkKey: String) {}
}
