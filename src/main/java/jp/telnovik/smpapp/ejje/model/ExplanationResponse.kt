/*
 * Holds one explanation result: a raw type string and a list of entries, each of which can render
 * its HTML description for display. eapiType() turns the raw string into the enum, and anything it
 * does not recognise becomes Other.
 */
package jp.telnovik.smpapp.ejje.model

import android.text.Spanned
import app.ui.listeners.HtmlUtils

data class ExplanationResponse(
    /**
     * eiwa, eiei, waei
     */
    private val eapiTypeName: String,
    val elementList: List<Element>
) : Any() {
    fun eapiType(): EapiType {
        // The match is exact and case-sensitive, so values such as "EIWA" or an empty string map
        // to Other.
        return when (eapiTypeName) {
            "eiwa" -> EapiType.Eiwa
            "eiei" -> EapiType.Eiei
            "waei" -> EapiType.Waei
            else -> EapiType.Other
        }
    }

    enum class EapiType(val apiValue: String) {
        Eiei("eiei"),
        Eiwa("eiwa"),
        Waei("waei"),
        Other("other")
    }

    /**
     * isSelected is a constructor property, so changing it alters equals and hashCode for this
     * entry.
     */
    data class Element(
        val dictCode: String,
        val srcId: String,
        val priority: Int,
        val srcMidashigo: String,
        val posType: String,
        val description: String,
        var isSelected: Boolean = false
    ) : Any() {
        fun descriptionHtml(): Spanned {
            // The HTML is parsed again on each call, because the result is not cached.
            return HtmlUtils.fromHtml(this.description)
        }
    }
}
