package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.AddWordResponse

internal class AddWordMapper : (le.x_2<String>) -> AddWordResponse {
    /**
     * Builds the result through ApiResponseParser with AddWordResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): AddWordResponse {
        val parser = ApiResponseParser(data, AddWordResponse::class.java)
        return parser.response
    }
}
