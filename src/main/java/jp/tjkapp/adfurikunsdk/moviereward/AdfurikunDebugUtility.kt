/*
 * Holds debug switches and per-app ad network information for other code to read, and triggers
 * severe-error reports through AdfurikunEventTracker. When a report can't be sent yet, the
 * matching flag ending in Severe is set instead of sending. That happens when there is no latest
 * mediator adInfo, or no severe-event URL for the app. forceStop resets every flag and empties the
 * map.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal object AdfurikunDebugUtility {
    internal var isForceSendEvent : Boolean = false
    internal var isForceSendEventSevere : Boolean = false
    internal var isAdNetworkInformationSevere : Boolean = false
    internal val adNetworkInfoMap = HashMap<String, HashMap<String, Int>>()

    @JvmStatic
    fun forceSendEvent() {
        isForceSendEvent = true
        // With no latest mediator or no adInfo, the report is not sent and isForceSendEventSevere
        // stays true.
        val getInfo = AdfurikunEventSender.mLatestMediator?.mGetInfo
        getInfo?.adInfo?.let {
            isForceSendEventSevere = false
            AdfurikunEventTracker.sendSevereError(
                AdfurikunEventSender.mLatestMediator,
                "force send event is on.")
        } ?: run {
            isForceSendEventSevere = true
        }
    }

    @JvmStatic
    fun setAdNetworkInformation(appId: String, adNetworkInformation: HashMap<String, Int>) {
        if (appId.isBlank() || adNetworkInformation.isEmpty()) {
            return
        }
        adNetworkInfoMap[appId] = adNetworkInformation
        if (FileUtil.getSevereEventUrl(appId).isBlank()) {
            isAdNetworkInformationSevere = true
            return
        }
        isAdNetworkInformationSevere = false
        AdfurikunEventTracker.sendSevereError(null, "adnetwork information is set.")
    }

    @JvmStatic
    fun setAdNetworkInformationToPlugin(appId: String, adNetworkInformation: HashMap<String, String>) {
        try {
            if (appId.isBlank() || adNetworkInformation.isEmpty()) {
                return
            }

            val hashMap = HashMap<String, Int>()
            for (entry in adNetworkInformation) {
                // parseInt throws on any non-integer value; the catch then drops the whole map, so
                // nothing is stored for that app.
                hashMap[entry.key] = Integer.parseInt(entry.value)
            }
            setAdNetworkInformation(appId, hashMap)
        } catch (e : Exception)  {}
    }

    @JvmStatic
    fun forceStop() {
        isForceSendEvent = false
        isForceSendEventSevere = false
        isAdNetworkInformationSevere = false
        adNetworkInfoMap.clear()
    }
}
