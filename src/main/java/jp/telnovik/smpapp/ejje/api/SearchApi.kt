/*
 * A single GET to the explanation path with fixed sortType and isTurbo values. Retrofit appends
 * the query argument and emits the raw response.
 */
package jp.telnovik.smpapp.ejje.api

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SearchApi {
    @Headers("Accept: text/javascript", "X-Telnovik-Turbo-CF: YOUR_TURBO_CF_KEY")
    @GET("explanation?sortType=query_match_head&isTurbo=false")
    fun searchByHead(@Query("query") query: String): Observable<Response<String>>
}
