package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.SearchWordListResponse

internal class SearchWordListMapper : (le.x_2<String>) -> SearchWordListResponse {
    /**
     * Builds the result through ApiResponseParser with SearchWordListResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): SearchWordListResponse {
        val parser = ApiResponseParser(data, SearchWordListResponse::class.java)
        return parser.response
    }
}
