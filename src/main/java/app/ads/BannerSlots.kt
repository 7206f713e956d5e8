/*
 * Lists the banner places; every slot uses the standard banner size and uses its id as its slot
 * id.
 */
package app.ads

import com.google.android.gms.ads.AdSize

/**
 * The banner places. id ends the Ad Manager unit name and names the bidding slot.
 */
enum class BannerSlots(val id: String) {
    MEANING1("Meaning1"),
    MEANING2("Meaning2"),
    MEANING3("Meaning3"),
    CENTER("Center"),
    BOTTOM("Bottom"),
    DICTIONARY("Dictionary"),
    CONCORDANCE("Concordance");

    val adSize: AdSize get() = AdSize.BANNER
    /**
     * slotId returns id unchanged; for example, CENTER gives "Center".
     */
    val slotId: String get() = id
}
