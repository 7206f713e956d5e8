/*
 * Holds a dictionary entry parsed from JSON and turns its sections into text ready for display.
 * DictionaryWord wraps an optional FromJson payload. Most nested sections build an HTML string of
 * links with HtmlUtils.linkify and convert it with HtmlUtils.fromHtml into a Spanned, while
 * LearningLevel returns plain newline-separated text. The top-level helpers map the presence of
 * fields to a View visibility constant and adjust spacing in the main meaning. currentPosition and
 * savedTailPosition are declared in the class body, so they are left out of equals, hashCode and
 * copy.
 */
package jp.telnovik.smpapp.ejje.model

import android.text.Spanned
import android.view.View
import androidx.annotation.Keep
import app.ui.listeners.HtmlUtils

@Keep
data class DictionaryWord(
    var name: String = "",
    val explanation: FromJson? = null,
    val dictionary: List<String> = emptyList(),
    var isPlayingAudio: Boolean = false
) {

    var currentPosition: Int = 0

    var savedTailPosition: Int = 2

    @Keep
    data class FromJson(
        val phoneticSymbol: String?,
        val conjugation: Conjugation?,
        val audioSource: String?,
        val explanation: Explanation?,
        val idioms: Idioms?,
        val learningLevel: LearningLevel?,
        val syllable: String?,
        val grammar: Grammar?
    ) {

        @Keep
        data class Explanation(
            val content: String,
            val description: String
        )

        @Keep
        data class Idioms(
            val description: String,
            val elements: List<Element>
        ) {

            /**
             * Each idiom link is followed by a break, so the result ends with a trailing break,
             * and an empty list gives an empty Spanned.
             */
            fun values(): Spanned {
                val result = StringBuilder()
                elements.forEach {
                    result.append(HtmlUtils.linkify(it.idiom, it.href))
                    result.append("<br>")
                }
                return HtmlUtils.fromHtml(result.toString())
            }

            @Keep
            data class Element(val idiom: String, val href: String)
        }

        @Keep
        data class Conjugation(val content: List<Content>, val description: String) {
            @Keep
            data class Content(val elements: List<Element>, val posLabel: String) {
                data class Element(val surface: String, val href: String, val pos: String)
            }

            /**
             * Each content group becomes one line: its label, a full-width colon, then every
             * element as a link reading "surface(pos) " with a trailing space.
             */
            fun values(): Spanned {
                val result = StringBuilder()
                content.forEach { content ->
                    result.append("${content.posLabel}：")
                    content.elements.forEach {
                        result.append(
                            HtmlUtils.linkify(
                                "${it.surface}(${it.pos}) ",
                                it.href
                            )
                        )
                    }
                    result.append("<br>")
                }
                return HtmlUtils.fromHtml(result.toString())
            }
        }

        @Keep
        data class Grammar(val elements: List<Element>, val description: String) {
            @Keep
            data class Element(
                val pos: String,
                val lemma: String,
                val derivative: String,
                val href: String,
                val type: String
            )

            /**
             * Unlike Idioms, joinToString puts breaks only between entries, so there is no
             * trailing break; an element with derivative "d", pos "p", lemma "l" and type "t"
             * reads 「d」はp「l」のt, with l as a link.
             */
            fun values(): Spanned {
                return elements.map {
                    val lemma = HtmlUtils.linkify(it.lemma, it.href)
                    "「${it.derivative}」は${it.pos}「$lemma」の${it.type}"
                }.joinToString("<br>").let(HtmlUtils::fromHtml)
            }
        }

        @Keep
        data class LearningLevel(val description: String, val elements: List<String>) {
            /**
             * Every level is followed by a newline, including the last one.
             */
            fun values(): String {
                val result = StringBuilder()
                elements.forEach {
                    result.append(it)
                    result.append("\n")
                }
                return result.toString()
            }
        }
    }

    /**
     * Returns VISIBLE only when both syllable and phoneticSymbol are non-null; a null explanation
     * gives GONE.
     */
    fun visibilityOfSyllableAndPronunciation(): Int = when {
        explanation?.syllable != null && explanation.phoneticSymbol != null -> View.VISIBLE
        else -> View.GONE
    }

    /**
     * An empty content string still counts as present.
     */
    fun hasMainMean(): Boolean = explanation?.explanation?.content != null

    // Plain text of the main meaning, with extra spacing after commas and semicolons
    fun mainMeaning(): String = explanation?.explanation?.content?.let {
        // Parsing the HTML first strips markup before the spacing rules run. For example, "a,b；c"
        // becomes "a,  b;  c", so the full-width semicolon turns into ASCII. Punctuation that is
        // already followed by a space, or that ends the text, is left unchanged. Any null along
        // the chain yields "".
        HtmlUtils.fromHtml(it).toString()
    }?.replace(regexComma, ",  $1")
        ?.replace(regexSemiColon, ";  $1")
        ?.replace(regexSemiColonFullWidth, ";  $1") ?: ""

    companion object {
        /**
         * These patterns are compiled once and shared by every instance.
         */
        val regexComma = ",([^ ])".toRegex()
        val regexSemiColon = ";([^ ])".toRegex()
        val regexSemiColonFullWidth = "；([^ ])".toRegex()
    }
}
