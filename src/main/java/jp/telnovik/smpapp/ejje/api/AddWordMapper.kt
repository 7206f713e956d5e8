/*
 * Converts a raw string response into ApiResponse<AddWordResponse>. ApiResponseParser gets the
 * response and the target class, and its response property is returned.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.AddWordResponse
import retrofit2.Response

internal class AddWordMapper : (Response<String>) -> ApiResponse<AddWordResponse> {
    override fun invoke(data: Response<String>): ApiResponse<AddWordResponse> {
        val parser = ApiResponseParser<AddWordResponse>(data, AddWordResponse::class.java)
        return parser.response
    }
}
