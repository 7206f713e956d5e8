/*
 * Gson maps an incremental word-lookup list onto these classes by reflection, and @Keep preserves
 * the class and field names that mapping relies on.
 */
package jp.telnovik.smpapp.ejje.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.ui.listeners.HtmlUtils

@Keep
data class Incremental(
    val wordInfoList: List<WordInfo>
) : Any() {

    /**
     * Each alternate name lets either JSON key spelling fill the same field.
     */
    @Keep
    data class WordInfo(
        @SerializedName(value = "lemma", alternate = ["lennma"])
        val lemma: String,
        @SerializedName(value = "nmlLemma", alternate = ["nmlLennma"])
        val nmlLemma: String,
        val info: String,
        val explanationDescription: String
    ) : Any() {

        /**
         * 意味
         */
        fun meaning(): String {
            // Taking toString() drops the markup first, so the comma replacement below only
            // touches visible text, for example "a,b" becomes "a、b".
            val html = HtmlUtils.fromHtml(explanationDescription).toString()

            // 「,」を「、」に置換
            return html.replace(",", "、")
        }
    }
}
