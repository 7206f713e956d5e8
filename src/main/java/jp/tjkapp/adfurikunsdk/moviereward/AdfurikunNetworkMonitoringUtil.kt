/*
 * Starts an optional network monitoring library by reflection, trying at most once per process.
 * The attempt is subject to an enable flag, a minimum version and a sampling percentage. Once
 * started is set to true or false, later calls return at once.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import java.util.Random

internal object AdfurikunNetworkMonitoringUtil {
    const val NETWORK_MONITOR_CLASS_NAME = "jp.co.glossom.adfnetworkmonitoring.AdfNetworkMonitoring"
    private var started : Boolean? = null

    fun start(context: Context?, appId : String?, apiKey: String?, secretKey: String?, enable: Int, minimumVersion: String, percentage: Int) {
        // These early returns leave started null, so a later call can still try.
        if (null != started || null == context || 1 != enable) {
            return
        }

        if (!minimumVersion.isBlank() &&
            0 > "3.24.1".compareTo(minimumVersion)) {
            started = false
            return
        }

        if (100 > percentage) {
            // Starts only when the draw in 0..99 is below percentage: 30 gives 30 chances in 100,
            // and 0 or less never starts.
            if (0 >= percentage || percentage <= Random().nextInt(100)) {
                started = false
                return
            }
        }

        try {
            var isClassFound = false
            try {
                val networkMonitoringClass = Class.forName(NETWORK_MONITOR_CLASS_NAME)
                if (null != networkMonitoringClass) {
                    isClassFound = true
                }
            } catch (ignore: ClassNotFoundException) {
            }
            if (isClassFound) {
                val netMonClass = Class.forName(NETWORK_MONITOR_CLASS_NAME)
                val method = netMonClass.getMethod(
                    "initialize",
                    Context::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                // The null receiver invokes a static initialize method.
                method.invoke(null, context, appId, apiKey, secretKey)
            }
        } catch (ignore: Exception) {
        }
        // Set even when the class is absent or the call failed, so no retry follows.
        started = true
    }
}
