package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.AddFolderResponse

internal class AddFolderMapper : (le.x_2<String>) -> AddFolderResponse {
    /**
     * Builds the result through ApiResponseParser with AddFolderResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): AddFolderResponse {
        val parser = ApiResponseParser(data, AddFolderResponse::class.java)
        return parser.response
    }
}
