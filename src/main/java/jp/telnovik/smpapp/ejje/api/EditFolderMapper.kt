/*
 * Turns a raw string response into ApiResponse<EditFolderResponse> by constructing
 * ApiResponseParser with EditFolderResponse's class and returning its response property.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.EditFolderResponse
import retrofit2.Response

internal class EditFolderMapper : (Response<String>) -> ApiResponse<EditFolderResponse> {
    override fun invoke(data: Response<String>): ApiResponse<EditFolderResponse> {
        val parser = ApiResponseParser<EditFolderResponse>(data, EditFolderResponse::class.java)
        return parser.response
    }
}
