/*
 * Sends one GET to the Google login endpoint with the nonce session's cookie, then keeps the
 * cookies of a successful answer.
 */
package accounts2

import android.net.Uri
import config.ApiConfig
import credentials.ApiCredentials

/**
 * Signs in (or up) with a Google ID token, sending the nonce session's state token and cookie;
 * the session cookies of the answer are stored.
 */
class GoogleLoginRequest(
    private val nonceSession: NonceSession,
    private val idToken: String,
    private val isSignUp: Boolean,
    private val newsletter: Boolean
) : ApiRequest() {
    private val url = ApiConfig.serviceUrl("accounts") + "google-login-simple"

    override fun request() {
        // Unlike the e-mail request, signUp and newsletter are always sent, as "true" or "false".
        // The nonce session's cookies go into the Cookie header, and no header is sent when they
        // are empty.
        val response = HttpClient().sendRequest(Uri.parse(url + ApiCredentials().queryString())
            .buildUpon()
            .appendQueryParameter("state_token", nonceSession.nonce)
            .appendQueryParameter("id_token", idToken)
            .appendQueryParameter("signUp", isSignUp.toString())
            .appendQueryParameter("newsletter", newsletter.toString())
            .build()
            .toString(),
            nonceSession.cookies
        )
        CookieStore.storeCookies(response.headers)
    }
}
