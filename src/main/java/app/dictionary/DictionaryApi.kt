package app.dictionary

import com.google.android.gms.internal.ads.d_2
import config.ApiConfig
import java.net.URLEncoder
import jp.tjkapp.adfurikunsdk.moviereward.j_2

object DictionaryApi {
    private val base = j_2.c(ApiConfig.resolve("ejje"), "/api/v1")

    /**
     * Each client keeps its own last request, so calls to different endpoints never cancel each
     * other.
     */
    val meaningsClient = ApiClient(j_2.c(base, "/meanings"))
    val sentenceClient = ApiClient(j_2.c(base, "/sentence"))
    val thesaurusClient = ApiClient(j_2.c(base, "/thesaurus"))
    val concordanceClient = ApiClient(j_2.c(base, "/concordance"))
    val concordanceTotalClient = ApiClient(j_2.c(base, "/concordance_total"))

    fun buildQueryUrl(query: String, suffix: String): String {
        // Encoding stops & or = in the query from starting new parameters; spaces become +.
        val encoded = URLEncoder.encode(query, "UTF-8")
        return d_2.c("?q=", encoded, suffix)
    }

    fun searchSentences(query: String, page: Int, onSuccess: (String) -> Unit, onError: (ApiError) -> Unit) {
        // page is sent unchanged as offset, with at most 50 results per request.
        val url = buildQueryUrl(query, "&offset=$page&limit=50")
        sentenceClient.sendRequest(url, onSuccess, onError)
    }

}
