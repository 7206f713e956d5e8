/*
 * Holds one ApiClient for each dictionary endpoint under a shared base URL and builds their query
 * strings. searchSentences requests sentence results page by page through sentenceClient. Each
 * client cancels its own previous callback, so a new sentence search replaces the last one.
 */
package app.dictionary

import config.ApiConfig
import java.net.URLEncoder

object DictionaryApi {
    private val base = ApiConfig.resolve("ejje") + "/api/v1"

    val meaningsClient = ApiClient(base + "/meanings")
    val sentenceClient = ApiClient(base + "/sentence")
    val thesaurusClient = ApiClient(base + "/thesaurus")
    val concordanceClient = ApiClient(base + "/concordance")
    val concordanceTotalClient = ApiClient(base + "/concordance_total")

    fun buildQueryUrl(query: String, suffix: String): String {
        // This uses form encoding, so a space in the query becomes a plus sign.
        val encoded = URLEncoder.encode(query, "UTF-8")
        return "?q=" + encoded + suffix
    }

    fun searchSentences(query: String, page: Int, onSuccess: (String) -> Unit, onError: (ApiError) -> Unit) {
        // Pages count from 0 with 50 results each: page n starts at offset n × 50.
        val url = buildQueryUrl(query, "&offset=${page * 50}&limit=50")
        sentenceClient.sendRequest(url, onSuccess, onError)
    }

}
