package jp.telnovik.smpapp.ejje.api

interface SearchApi {
    /**
     * Searches by head match with turbo off; only query varies per call.
     */
    @oe.k_2("Accept: text/javascript", "X-Telnovik-Turbo-CF: YOUR_TURBO_CF_KEY")
    @oe.f_2("explanation?sortType=query_match_head&isTurbo=false")
    fun searchByHead(@oe.t_2("query") query: String): va.d_2<le.x_2<String>>
}
