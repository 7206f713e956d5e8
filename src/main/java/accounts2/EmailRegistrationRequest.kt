/*
 * Sends one GET to the e-mail endpoint and keeps the cookies of a successful answer.
 */
package accounts2

import android.net.Uri
import config.ApiConfig
import credentials.ApiCredentials

/**
 * Signs in with an e-mail address and password, or registers them first when isSignUp (with the
 * newsletter choice); the session cookies of the answer are stored.
 */
class EmailRegistrationRequest(
    private val email: String,
    private val password: String,
    private val isSignUp: Boolean,
    private val newsletter: Boolean
) : ApiRequest() {
    private val url = ApiConfig.serviceUrl("accounts") + if (isSignUp) "register-simple" else "login-simple"

    override fun request() {
        val builder = Uri.parse(url + ApiCredentials().queryString())
            .buildUpon()
            .appendQueryParameter("mail", email)
            .appendQueryParameter("password", password)
        // Only registration carries the newsletter flag; on sign-in the flag is not sent.
        if (isSignUp) {
            builder.appendQueryParameter("newsletter", newsletter.toString())
        }
        // sendRequest throws on a status of 400 or more, so cookies are stored only for a
        // successful answer.
        CookieStore.storeCookies(HttpClient().sendRequest(builder.build().toString()).headers)
    }
}
