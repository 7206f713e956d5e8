/*
 * Maps a raw string response to ApiResponse<WordListResponse> via ApiResponseParser built for
 * WordListResponse, returning the parser's response property.
 */
package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.WordListResponse
import retrofit2.Response

internal class WordListMapper : (Response<String>) -> ApiResponse<WordListResponse> {
    override fun invoke(data: Response<String>): ApiResponse<WordListResponse> {
        val parser = ApiResponseParser<WordListResponse>(data, WordListResponse::class.java)
        return parser.response
    }
}
