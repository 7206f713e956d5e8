/*
 * Callable that builds ApiResponseParser from a raw string response and DeleteWordResponse's
 * class, and returns the ApiResponse the parser exposes as response.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.DeleteWordResponse
import retrofit2.Response

internal class DeleteWordMapper : (Response<String>) -> ApiResponse<DeleteWordResponse> {
    override fun invoke(data: Response<String>): ApiResponse<DeleteWordResponse> {
        val parser = ApiResponseParser<DeleteWordResponse>(data, DeleteWordResponse::class.java)
        return parser.response
    }
}
