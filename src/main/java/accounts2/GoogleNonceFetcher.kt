/*
 * Fetches the session needed before Google login: it calls the accounts entry endpoint with fixed
 * service and pid values plus the credential ppw, then takes a cookie and a state token from the
 * reply.
 */
package accounts2

import android.net.Uri
import config.ApiConfig
import credentials.ApiCredentials
import org.json.JSONObject

class GoogleNonceFetcher: ApiRequest() {
    private val url = ApiConfig.serviceUrl("accounts") + "google-auth-entry-simple"

    /**
     * The cookie is the name=value part of the first Set-Cookie line that has a Path=/ attribute,
     * so "sid=a1; Path=/; HttpOnly" gives "sid=a1", or empty if none matches; getString throws if
     * state_token is absent.
     */
    override fun request(): NonceSession? {
        HttpClient().run {
            ApiCredentials().let {
                sendRequest(Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("serviceStr", "english_smp_appl")
                    .appendQueryParameter("pid", "telnovik-english")
                    .appendQueryParameter("ppw", it.ppw)
                    .build()
                    .toString())
            }
        }.let {
            // Set-Cookie ヘッダーから Path=/ の Cookie を取得
            return NonceSession(
                it.headers["Set-Cookie"]
                    ?.firstOrNull { line -> line.split(";").any { part -> part.trim() == "Path=/" } }
                    ?.split(";")
                    ?.get(0) ?: "",
                // ログインリクエストに必要な state_token を取得
                JSONObject(it.body).getString("state_token")
            )
        }
    }
}
