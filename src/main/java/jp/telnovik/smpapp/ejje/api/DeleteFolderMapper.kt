/*
 * Callable that builds ApiResponseParser from a raw string response and DeleteFolderResponse's
 * class, and returns the ApiResponse the parser exposes as response.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.DeleteFolderResponse
import retrofit2.Response

internal class DeleteFolderMapper : (Response<String>) -> ApiResponse<DeleteFolderResponse> {
    override fun invoke(data: Response<String>): ApiResponse<DeleteFolderResponse> {
        val parser = ApiResponseParser<DeleteFolderResponse>(data, DeleteFolderResponse::class.java)
        return parser.response
    }
}
