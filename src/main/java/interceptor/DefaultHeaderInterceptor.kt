/*
 * OkHttp interceptor that adds the stored uwl cookies. An empty cookie string sends the request
 * unchanged; otherwise header replaces any Cookie header already set.
 */
package interceptor

import accounts2.CookieStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's session cookies (the uwl and account ones) with every main API call.
 */
class DefaultHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cookies = CookieStore.getUwlCookies()
        val request = chain.request()
        return chain.proceed(if (cookies.isEmpty()) request else request.newBuilder().header("Cookie", cookies).build())
    }
}
