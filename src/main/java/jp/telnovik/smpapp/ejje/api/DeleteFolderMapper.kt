package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.DeleteFolderResponse

internal class DeleteFolderMapper : (le.x_2<String>) -> DeleteFolderResponse {
    /**
     * Builds the result through ApiResponseParser with DeleteFolderResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): DeleteFolderResponse {
        val parser = ApiResponseParser(data, DeleteFolderResponse::class.java)
        return parser.response
    }
}
