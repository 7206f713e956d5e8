/*
 * Parses a raw string response into a list of explanation results, using the reflective type from
 * ExplanationCollectionType, and surfaces any parse error as ApiException.
 */
package jp.telnovik.smpapp.ejje.api

import errors.ApiException
import jp.telnovik.smpapp.ejje.model.ExplanationResponse
import retrofit2.Response

internal class ExplanationListMapper : (Response<String>) -> Any {
    override fun invoke(data: Response<String>): Any {
        val type = ExplanationCollectionType().type
        val parser = ApiResponseParser<List<ExplanationResponse>>()

        try {
            // Any parse failure is rethrown as ApiException wrapping the original exception.
            parser.parse(data, type, null)
        } catch (e: Exception) {
            throw ApiException(e)
        }

        // Reached only when parse finished without throwing.
        return parser.response
    }
}
