package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.DeleteWordResponse

internal class DeleteWordMapper : (le.x_2<String>) -> DeleteWordResponse {
    /**
     * Builds the result through ApiResponseParser with DeleteWordResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): DeleteWordResponse {
        val parser = ApiResponseParser(data, DeleteWordResponse::class.java)
        return parser.response
    }
}
