package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.UwlStandardResponse

internal class UwlStandardMapper : (le.x_2<String>) -> UwlStandardResponse {
    /**
     * Builds the result through ApiResponseParser with UwlStandardResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): UwlStandardResponse {
        val parser = ApiResponseParser(data, UwlStandardResponse::class.java)
        return parser.response
    }
}
