package jp.telnovik.smpapp.ejje.api

import jp.telnovik.smpapp.ejje.model.AddWordResponse

internal class AddWordResultMapper : (le.x_2<String>) -> AddWordResponse {
    /**
     * Same target type and behavior as AddWordMapper.
     */
    override fun invoke(data: le.x_2<String>): AddWordResponse {
        val parser = ApiResponseParser(data, AddWordResponse::class.java)
        return parser.response
    }
}
