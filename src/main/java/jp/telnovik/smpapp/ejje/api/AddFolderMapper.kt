/*
 * Function object that turns a raw string response into an ApiResponse of AddFolderResponse by
 * handing it and that class to ApiResponseParser.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.AddFolderResponse
import retrofit2.Response

internal class AddFolderMapper : (Response<String>) -> ApiResponse<AddFolderResponse> {
    override fun invoke(data: Response<String>): ApiResponse<AddFolderResponse> {
        val parser = ApiResponseParser<AddFolderResponse>(data, AddFolderResponse::class.java)
        return parser.response
    }
}
