package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.EditFolderResponse

internal class EditFolderMapper : (le.x_2<String>) -> EditFolderResponse {
    /**
     * Builds the result through ApiResponseParser with EditFolderResponse as the target type.
     */
    override fun invoke(data: le.x_2<String>): EditFolderResponse {
        val parser = ApiResponseParser(data, EditFolderResponse::class.java)
        return parser.response
    }
}
