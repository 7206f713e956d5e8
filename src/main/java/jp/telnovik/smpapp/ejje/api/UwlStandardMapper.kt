/*
 * Turns a raw string response into ApiResponse<UwlStandardResponse> by constructing
 * ApiResponseParser with that class and returning its response property.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.UwlStandardResponse
import retrofit2.Response

internal class UwlStandardMapper : (Response<String>) -> ApiResponse<UwlStandardResponse> {
    override fun invoke(data: Response<String>): ApiResponse<UwlStandardResponse> {
        val parser = ApiResponseParser<UwlStandardResponse>(data, UwlStandardResponse::class.java)
        return parser.response
    }
}
