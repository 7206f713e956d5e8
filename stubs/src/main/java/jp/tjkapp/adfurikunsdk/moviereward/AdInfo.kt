// Stand-in for the Adfurikun ad SDK core (not served here): the ad delivery settings. No ad server
// can be reached; GetInfo answers as one set up with the three app-open networks that this copy of
// the SDK carries (AdMob, Pangle, Mintegral), so each is asked for an ad, and none fills.
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

class GetInfo(val appId: String = "", val extraKey: String? = null, val adType: Int = 0, val sessionId: String = "") {
    interface Listener {
        fun onGetInfoImpressionResult(info: AdInfo?, initInfo: InitInfo?) {}
        fun onGetInfoInitializeResult(initInfo: InitInfo?, adInfo: AdInfo?) {}
    }

    private var listener: Listener? = null
    var adInfo: AdInfo? = null
    val adInfoCache: AdInfo? get() = adInfo

    fun setGetInfoListener(listener: Listener?) {
        this.listener = listener
    }

    fun createInitInfoAsync() {}

    fun createLoadId() {}

    fun forceUpdate() {
        val info = AdInfo(
            DeliveryWeightMode.WATERFALL,
            arrayListOf(
                AdInfoDetail("6019", mapOf("ad_unit_id" to appId)),
                AdInfoDetail("6017", mapOf("appid" to appId, "ad_slot_id" to appId)),
                AdInfoDetail("6120", mapOf("app_key" to appId, "app_id" to appId, "placement_id" to appId, "unit_id" to appId))
            )
        )
        adInfo = info
        listener?.onGetInfoImpressionResult(info, null)
        listener?.onGetInfoInitializeResult(null, info)
    }

    fun destroy() {
        listener = null
    }
}

class InitInfo

enum class DeliveryWeightMode { WATERFALL, RANDOM, HYBRID }

class AdInfo(val deliveryWeightMode: DeliveryWeightMode, val adInfoDetailArray: ArrayList<AdInfoDetail>) {
    val isExpired = false
    val adInfoConfig = AdInfoConfig()
    val adInfoEventMap: Map<String, AdInfoEvent> = emptyMap()

    fun sortOnHybrid() {}
}

class AdInfoConfig {
    val playbackFrequency = 0
    val playbackFrequencyInterval = 0
    val adnwTimeout = 3
    val debugLogMaxLength = 4096
    val debugLogSendOnlyWifi = 1
}

class AdInfoEvent {
    enum class EventType(val key: String) { DEBUG("debug") }

    fun isValid(): Int = 0
}

class AdInfoDetail(val adNetworkKey: String, private val params: Map<String, String>) {
    val weight: Map<String, Int>? = null

    fun convertParamToBundle(): Bundle = Bundle().apply { params.forEach { (k, v) -> putString(k, v) } }
}

object AdInfoMemCacheManager {
    fun getMemCache(appId: String?, adType: Int): AdInfo? = null
}

/** Draws entries at random in proportion to their weights, each at most once. */
class RandomWeightSelector {
    class Entity(val key: String, val weight: Int, val userdata: Any?)

    private val entities = ArrayList<Entity>()

    fun add(key: String, weight: Int, userdata: Any?) {
        entities.add(Entity(key, weight, userdata))
    }

    fun nextEntity(): Entity? {
        val total = entities.sumOf { it.weight }
        if (total <= 0) return null
        var pick = (Math.random() * total).toInt()
        val entity = entities.first { pick -= it.weight; pick < 0 }
        entities.remove(entity)
        return entity
    }
}
