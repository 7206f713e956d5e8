// Stand-in for the Adfurikun ad SDK core (not served here): its event reporting, which sends
// nothing, as there is no ad server to send to.
package jp.tjkapp.adfurikunsdk.moviereward

object AdfurikunEventTracker {
    fun validateAppIdAndSendIfSevere(appId: String?): Boolean = !appId.isNullOrBlank()
    fun setInitTime(appId: String?) {}
    fun setResponseGetinfoTime(appId: String?) {}
    fun sendAppInit(getInfo: GetInfo?) {}
    fun sendAdLoad(getInfo: GetInfo?) {}
    fun sendAdLookup(adInfo: Any?, adNetworkKey: String, getInfo: GetInfo?) {}
    fun sendAdReady(adInfo: Any?, adNetworkKey: String, count: Int, loadTime: Long, getInfo: GetInfo?) {}
    fun sendAdFill(adInfo: Any?, getInfo: GetInfo?) {}
    fun sendVideoImpression(adInfo: Any?, adNetworkKey: String, customParams: Map<String, String>?, getInfo: GetInfo?) {}
    fun sendVideoClose(adInfo: Any?, adNetworkKey: String, customParams: Map<String, String>?, getInfo: GetInfo?, lookupId: String?) {}
    fun sendVideoError(adInfo: Any?, adNetworkKey: String, error: EventErrorInfo, getInfo: GetInfo?, lookupId: String?) {}
    fun sendSevereError(adInfo: Any?, message: String, getInfo: GetInfo? = null) {}
    fun sendDebugLog(getInfo: GetInfo, log: String) {}
}

class EventErrorInfo(val type: String, val code: Int, val message: String?)
