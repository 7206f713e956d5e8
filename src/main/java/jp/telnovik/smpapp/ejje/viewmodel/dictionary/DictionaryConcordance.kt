/*
 * Drives a dictionary tab that shows the neighbours of a search term, either as statistics for the
 * words one or two places left or right, or as up to 50 example paragraphs sorted by such a
 * position. search() stores only a placeholder result and marks the tab SUCCEEDED.
 * loadConcordance() then builds a Request for the chosen view, makes it the tab's job and sends
 * it. Request.parse turns the server's JSON into a ConcordanceResult, and Highlighter supplies the
 * patterns that bold the term and colour its neighbour. A failure reaches the tab only if it comes
 * from the request that is still the current job.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import androidx.annotation.Keep
import com.google.gson.Gson
import java.util.regex.Pattern
import app.dictionary.ApiError
import app.dictionary.DictionaryApi
import app.dictionary.word.ConcordanceParseHandler
import app.dictionary.word.ErrorForwarder

class DictionaryConcordance : DictionaryTab<DictionaryConcordance.ConcordanceResult>() {

    @Keep
    data class ApiConcordanceStatisticsItem(
        val concordanceType: String,
        val totalHits: Int,
        val lemmaToCntList: List<List<String>>
    )

    @Keep
    data class ApiConcordanceExample(
        val docId: String,
        val groupId: String,
        val url: String,
        val paragraph: String
    )

    @Keep
    data class ApiConcordanceExamples(
        val concordanceElementList: List<ApiConcordanceExample>,
        val concordanceType: String,
        val offset: Int,
        val limit: Int,
        val totalHits: Int
    )

    /**
     * apiName is the sortType sent for example choices; statistics choices leave it empty because
     * load() sends them without a suffix.
     */
    enum class ConcordanceChoice(val apiName: String, val isStatistics: Boolean) {
        StatisticsLeftTwo("", true),
        StatisticsLeftOne("", true),
        StatisticsRightOne("", true),
        StatisticsRightTwo("", true),
        ExamplesLeftTwo("left_two", false),
        ExamplesLeftOne("left_one", false),
        ExamplesRightOne("right_one", false),
        ExamplesRightTwo("right_two", false),
    }

    var choice = ConcordanceChoice.ExamplesLeftTwo

    /**
     * firstPattern and highlighted wrap the literal, trimmed term in <b>; secondPattern and
     * replacement then colour the word next to that bold tag.
     */
    class Highlighter(searchText: String, choice: ConcordanceChoice) {

        val firstPattern = Regex(Pattern.quote(searchText.trim()))

        val highlighted = "<b>${searchText.trim()}</b>"

        /**
         * For statistics choices a space is replaced by a space, so the text stays as it is.
         */
        val secondPattern = when (choice) {
            ConcordanceChoice.StatisticsLeftOne,
            ConcordanceChoice.StatisticsRightOne,
            ConcordanceChoice.StatisticsLeftTwo,
            ConcordanceChoice.StatisticsRightTwo,
            -> Regex(" ")
            // For ExamplesLeftOne, in "a big <b>dog</b>" the pattern matches "big <b>", so "big"
            // is wrapped in a bold coloured font tag and " <b>dog</b>" is kept after it.
            ConcordanceChoice.ExamplesLeftOne -> Regex("([^ ]+)( +<b>)")
            ConcordanceChoice.ExamplesLeftTwo -> Regex("([^ ]+)( +[^ ]+ +<b>)")
            // The right-hand patterns skip punctuation and spaces after </b>: in "<b>dog</b>,
            // runs" the coloured word is "runs".
            ConcordanceChoice.ExamplesRightOne -> Regex("(</b>[^ a-zA-Z]* +)([^ ]+)")
            ConcordanceChoice.ExamplesRightTwo -> Regex("(</b>[^ a-zA-Z]* +[^ ]+ +)([^ ]+)")
        }

        val replacement = when (choice) {
            ConcordanceChoice.StatisticsLeftOne,
            ConcordanceChoice.StatisticsRightOne,
            ConcordanceChoice.StatisticsLeftTwo,
            ConcordanceChoice.StatisticsRightTwo,
            -> " "
            ConcordanceChoice.ExamplesLeftOne,
            ConcordanceChoice.ExamplesLeftTwo,
            -> "<b><font color='#00a38f'>\$1</font></b>\$2"
            ConcordanceChoice.ExamplesRightOne,
            ConcordanceChoice.ExamplesRightTwo,
            -> "\$1<b><font color='#00a38f'>\$2</font></b>"
        }
    }

    /**
     * exact is true only for the placeholder from search(); loaded results carry either
     * lemmaToCntList for statistics or examples, never both.
     */
    class ConcordanceResult(
        val choice: ConcordanceChoice,
        val searchText: String,
        val exact: Boolean,
        val lemmaToCntList: List<List<String>>?,
        val examples: List<String>?
    ) {
        val highlighter = Highlighter(searchText, choice)
    }

    override fun search(query: String) {
        // No request is sent here; data arrives only through loadConcordance().
        result = ConcordanceResult(choice, query, true, null, null)

        this.query = query
        error = null
        status.value = TabStatus.SUCCEEDED
    }

    fun loadConcordance(choice: ConcordanceChoice) {
        // Uses an empty query if no search has run. The request becomes the tab's job: only the
        // newest one's answer is shown.
        Request(choice, this.result?.searchText ?: "").also { synchronized(this) { job = it } }.load()
    }

    inner class Request(val choice: ConcordanceChoice, val query: String) {

        val word get() = choice

        val concordance get() = this@DictionaryConcordance

        fun load() {
            if (choice.isStatistics) {
                DictionaryApi.concordanceTotalClient.sendRequest(
                    DictionaryApi.buildQueryUrl(query, ""), ConcordanceParseHandler(this), ErrorForwarder(this)
                )
            } else {
                // Example choices fetch the first page of 50 paragraphs, ordered by the chosen
                // neighbour position.
                val suffix = "&offset=0&limit=50&sortType=" + choice.apiName
                DictionaryApi.concordanceClient.sendRequest(
                    DictionaryApi.buildQueryUrl(query, suffix), ConcordanceParseHandler(this), ErrorForwarder(this)
                )
            }
        }

        fun parse(response: String): ConcordanceResult {
            if (choice.isStatistics) {
                return parseStatistics(response)
            } else {
                val json = Gson().fromJson(
                    response,
                    ApiConcordanceExamples::class.java
                )

                val examples = json.concordanceElementList.mapNotNull {
                    // Runs of whitespace, newlines included, become single spaces, so the
                    // highlight patterns, which match on spaces, can find the word breaks.
                    it.paragraph.replace("\\s+".toRegex(), " ")
                }
                return ConcordanceResult(choice, query, false, null, examples)
            }
        }

        fun fail(error: ApiError) {
            // This locks on the tab, the same lock loadConcordance uses to set job, so an error
            // from a request that a newer one has replaced is dropped.
            synchronized(concordance) { if (concordance.job === this) onError(error) }
        }

        fun parseStatistics(json: String): ConcordanceResult {
            val json: Array<ApiConcordanceStatisticsItem> =
                Gson().fromJson(json, Array<ApiConcordanceStatisticsItem>::class.java)
            json.forEach {
                // Maps the server's type names back to statistics choices; an unknown type becomes
                // null and never matches.
                val choice = when (it.concordanceType) {
                    "left_two" -> ConcordanceChoice.StatisticsLeftTwo
                    "left_one" -> ConcordanceChoice.StatisticsLeftOne
                    "right_one" -> ConcordanceChoice.StatisticsRightOne
                    "right_two" -> ConcordanceChoice.StatisticsRightTwo
                    else -> null
                }
                if (choice == this.choice) {
                    return ConcordanceResult(this.choice, query, false, it.lemmaToCntList, null)
                }
            }
            // If no item has the requested type, the caller gets IllegalArgumentException rather
            // than an empty result.
            throw IllegalArgumentException()
        }

        fun onError(error: ApiError) {
            // The last query and result are cleared along with storing the error, then FAILED is
            // posted.
            this@DictionaryConcordance.query = null
            this@DictionaryConcordance.result = null
            this@DictionaryConcordance.error = error

            status.postValue(TabStatus.FAILED)
        }
    }

}
