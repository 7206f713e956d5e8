/*
 * Logs out of UWL by sending the stored uwl and account cookies to the logout endpoint with a
 * fixed pid and the credential ppw.
 */
package accounts2

import android.net.Uri
import config.ApiConfig
import credentials.ApiCredentials

/**
 * UWL からログアウトします。
 */
class LogoutRequest: ApiRequest() {

    /**
     * Built from the base URL, not the accounts service URL.
     */
    private val url = ApiConfig.baseUrl() + "logout-simple"
    override fun request() {
        // UWL の Cookie を取得
        val cookies = CookieStore.getUwlCookies()

        HttpClient().sendRequest(Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("pid", "telnovik-english")
            .appendQueryParameter("ppw", ApiCredentials().ppw)
            .build()
            .toString(),
            cookies
        )
    }
}
