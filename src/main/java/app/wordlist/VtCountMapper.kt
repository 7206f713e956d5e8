/*
 * Mapper chosen by type. Type 1 parses a Retrofit response as VtEnableCountResponse. Type 0 takes
 * a Throwable, as fetchGroups' error handler, and returns Unit. Any other type takes a String and
 * also returns Unit.
 */
package app.wordlist

import jp.telnovik.smpapp.ejje.api.ApiResponseParser
import jp.telnovik.smpapp.ejje.model.VtEnableCountResponse

class VtCountMapper(val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                (p1 as Throwable?).toString()
                return Unit
            }
            1 ->
                return ApiResponseParser(p1 as retrofit2.Response<*>, VtEnableCountResponse::class.java).response
            else -> {
                p1 as String?
                return Unit
            }
        }
    }

}
