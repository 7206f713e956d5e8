/*
 * Sends the stored session cookies to the user-status endpoint and turns the JSON answer into a
 * UserStatus.
 */
package accounts2

import config.ApiConfig
import credentials.ApiCredentials
import org.json.JSONObject

/**
 * Asks the service who the session cookies belong to.
 */
class LoginCheckRequest : ApiRequest() {
    private val url = ApiConfig.baseUrl() + "user-status-simple"

    override fun request(): UserStatus {
        val response = HttpClient().sendRequest(url + ApiCredentials().queryString(), CookieStore.getUwlCookies())
        val json = JSONObject(response.body)
        // type is upper-cased for the enum, so "premium" gives PREMIUM; an unknown type throws,
        // and execute() reports that as Failure. A JSON null or empty email becomes null, and a
        // missing in_app_purchase reads as false.
        return UserStatus(Account(
            Account.Type.valueOf(json.getString("type").uppercase()),
            json.optString("email").takeIf { !json.isNull("email") && it.isNotEmpty() },
            json.optBoolean("in_app_purchase")
        ))
    }
}
