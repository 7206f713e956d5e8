/*
 * One class acts as both the success and the error function of a VtRanking request, with the mode
 * fixed at construction choosing the role.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.VtRankingResponse
import retrofit2.Response

/**
 * mode 0: parses the response; any other mode: error callback
 */
internal class VtRankingMapper(@JvmField val mode: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?): Any? {
        // Mode 0 casts data to Response<String> and any other mode casts it to Throwable. The
        // caller must pair the mode with the matching input, or a ClassCastException results.
        when (mode) {
            0 -> {
                val parser = ApiResponseParser<VtRankingResponse>(data as Response<String>, VtRankingResponse::class.java)
                return parser.response
            }
            else -> {
                (data as Throwable).toString()
                return Unit
            }
        }
    }
}
