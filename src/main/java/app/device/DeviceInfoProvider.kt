/*
 * Builds a JSON object that flags whether the device has no audio output device.
 */
package app.device

import android.app.UiModeManager
import android.content.res.Configuration
import android.view.View
import app.devicekind.DeviceInfoKind
import app.deviceutil.DeviceCategoryStore
import app.deviceutil.DeviceInfoFetcher
import org.json.JSONException
import org.json.JSONObject

class DeviceInfoProvider(val manager: DeviceInfoManager) {

    fun buildDeviceInfo(context: View): JSONObject {

        val json = DeviceInfoFetcher.createState(0, 0, 0, 0)

        // デバイスの音声出力機器情報
        val uiModeManager: UiModeManager? = kotlin.jvm.internal.b_2.a
        val deviceKind = if (uiModeManager != null &&
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        ) {
            DeviceCategoryStore.category
        } else {
            DeviceInfoKind.UNKNOWN
        }

        // Outside television UI mode the kind is always UNKNOWN, so the flag is false there. In
        // television mode the stored category decides: TELEVISION gives true.
        val noOutputDevice = deviceKind == DeviceInfoKind.TELEVISION

        // If put throws, the object is returned without the key.
        try {
            json.put("noOutputDevice", noOutputDevice)
        } catch (ignored: JSONException) {
        }

        return json
    }

}
