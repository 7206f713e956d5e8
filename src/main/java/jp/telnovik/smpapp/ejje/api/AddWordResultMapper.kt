/*
 * Maps a raw string response to ApiResponse<AddWordResponse> by building ApiResponseParser for
 * that class and returning the parser's response property.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.AddWordResponse
import retrofit2.Response

internal class AddWordResultMapper : (Response<String>) -> ApiResponse<AddWordResponse> {
    override fun invoke(data: Response<String>): ApiResponse<AddWordResponse> {
        val parser = ApiResponseParser<AddWordResponse>(data, AddWordResponse::class.java)
        return parser.response
    }
}
