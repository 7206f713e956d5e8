package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.WordListResponse

internal class WordListMapper : (le.x_2<String>) -> WordListResponse {
    /**
     * Builds the result through ApiResponseParser with WordListResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): WordListResponse {
        val parser = ApiResponseParser(data, WordListResponse::class.java)
        return parser.response
    }
}
