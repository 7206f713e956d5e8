/*
 * Mapper chosen by type. Type 0 takes a Throwable and returns Unit. Any other type parses a
 * Retrofit response as Groups. Both folder fetches use type 1.
 */
package app.wordlist

import jp.telnovik.smpapp.ejje.api.ApiResponseParser
import jp.telnovik.smpapp.ejje.model.Groups

class ResponseMapper(val type: Int) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        when (type) {
            0 -> {
                (p1 as Throwable).toString()
                return Unit
            }
            else ->
                return ApiResponseParser(p1 as retrofit2.Response<*>, Groups::class.java).response
        }
    }

}
