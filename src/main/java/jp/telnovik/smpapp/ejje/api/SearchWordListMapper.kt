/*
 * Converts a raw string response into ApiResponse<SearchWordListResponse> by passing it and that
 * class to ApiResponseParser and returning its response property.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse
import retrofit2.Response

internal class SearchWordListMapper : (Response<String>) -> ApiResponse<SearchWordListResponse> {
    override fun invoke(data: Response<String>): ApiResponse<SearchWordListResponse> {
        val parser = ApiResponseParser<SearchWordListResponse>(data, SearchWordListResponse::class.java)
        return parser.response
    }
}
