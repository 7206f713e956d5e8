/*
 * OkHttp calls authenticate on a 401 challenge. Returning null gives up and returning a request
 * resends it; a prior response marks a repeated challenge and increments retryCount.
 */
package jp.telnovik.smpapp.ejje.api

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class RetryAuthenticator : Authenticator {
    var retryCount: Int = 0
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) {
            retryCount++
        }
        return if (retryCount > 0) null else response.request.newBuilder().build()
    }
}
