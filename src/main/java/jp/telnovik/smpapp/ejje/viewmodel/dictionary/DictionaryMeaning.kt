/*
 * Fetches dictionary meanings for a query and turns the response into standalone HTML pages.
 * search sends the request with a success handler and a failure callback, both bound to this tab,
 * and fail clears the current word before passing the error on to the base tab. Meanings holds the
 * parsed entries, and sources splits them into up to three pages, each built by makeHtml from the
 * markup every Entry produces.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import android.text.TextUtils
import androidx.annotation.Keep
import app.dictionary.ApiError
import app.dictionary.DictionaryApi
import app.dictionary.word.MeaningResponseHandler
import app.dictionary.word.MiscCallbackLambda
import jp.telnovik.smpapp.ejje.model.DictionaryWord

class DictionaryMeaning : DictionaryTab<List<String>>() {

    var word: DictionaryWord? = null

    override fun search(query: String) {
        // Both callbacks receive this tab, so results and errors come back here; the query is
        // passed to buildQueryUrl with an empty second argument.
        val success = MeaningResponseHandler(this, query)
        val fail = MiscCallbackLambda(this, 0)
        DictionaryApi.meaningsClient.sendRequest(DictionaryApi.buildQueryUrl(query, ""), success, fail)
    }

    override fun fail(error: ApiError) {
        // Cleared first so a failed search leaves no word from an earlier result.
        word = null
        super.fail(error)
    }

    @Keep
    @Suppress("unused")
    data class Meanings(
        val main: DictionaryWord.FromJson?,
        val entries: List<Entry>?
    ) {

        /**
         * Entry blocks are joined in argument order into the body; only the title is HTML-encoded,
         * and trimMargin strips each line up to its leading bar.
         */
        private fun makeHtml(title: String, vararg entries: Entry): String = buildString {
            entries.forEach { append(it.wrappedHtml()) }
        }.let {
            """
                |<!DOCTYPE html>
                |<html lang="ja">
                |<head>
                |<meta charset="UTF-8">
                |<title>${TextUtils.htmlEncode(title)}</title>
                |<link rel="stylesheet" type="text/css" href="https://cdn.dictionary.example/css/smp/base_renew.css">
                |<link rel="stylesheet" type="text/css" href="file:///android_asset/webview.css">
                |</head>
                |<body>
                |$it
                |</body>
                |</html>
            """.trimMargin()
        }

        private fun MutableList<Entry>.shift() =
            removeAt(0)

        /**
         * Null entries or an empty list give no pages. With four entries, part 1 holds the first,
         * part 2 the second and part 3 the last two; shift consumes the copy in remaining, so the
         * order of the three calls matters.
         */
        fun sources(query: String): List<String> {
            val entries = entries ?: return emptyList()
            val remaining = entries.toMutableList()
            return ArrayList<String>().apply {
                val size = entries.size
                if (size > 0) add(makeHtml("PART 1: $query", remaining.shift()))
                if (size > 1) add(makeHtml("PART 2: $query", remaining.shift()))
                if (size > 0) add(makeHtml("PART 3: $query", *remaining.toTypedArray()))
            }
        }
    }

    @Keep
    @Suppress("unused")
    data class Entry(
        // <a name="dictCode">
        val dictCode: String,
        // <h2 class="ttl">dictName</h2>
        val dictName: String,
        // <div class="subDivision">htmlSource</div>
        val htmlSource: String
    ) {
        /**
         * dictName and dictCode become the heading, anchor name and comment markers, and
         * htmlSource goes unchanged into the subDivision block.
         */
        fun wrappedHtml() = """
            |<div class="division2">
            |<!--開始 $dictName -->
            |<a name="$dictCode"></a>
            |<span class="spltHdSpace"><span class="spltHdSpaceH"></span></span>
            |<div class="ttlArea">
            |<div class="inner">
            |<h2 class="ttl">$dictName</h2>
            |</div>
            |</div>
            |<div class="subDivision">
            |$htmlSource
            |</div>
            |<!--終了 $dictName -->
            |<b class="clr"></b>
            |</div>
            """.trimMargin()
    }
}
