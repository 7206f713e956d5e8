// Stand-in for the app's own servers, which can't be reached here: the main (word-list, folder and
// vocabulary test) API under /uwl, the dictionary API under /ejje/api/v1, the suggestion API under
// /turbo and the accounts API under /accounts, all on one okhttp MockWebServer on 127.0.0.1.
// config.ApiConfig's Local environment points the app at it. Answers are computed from the request,
// the words in standin/words.json and what is kept in memory (Dictionary, Accounts).
package standin

import com.google.gson.Gson
import java.net.InetAddress
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

internal val GSON = Gson()

class StandInServer : Dispatcher() {
    private val server = MockWebServer()
    private val dictionary = Dictionary.load()
    val accounts = Accounts(dictionary)

    val port: Int get() = server.port

    /** The dictionary API version served; a request for any other answers 410 (obsolete). */
    @Volatile
    var apiVersion = "v1"

    /** Starts on 127.0.0.1 at port (0: any free one); ApiConfig.localPort must be set to [port]. */
    fun start(port: Int = 0): StandInServer {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    /** Makes the account of that e-mail address premium (or, with false, unpaid again). */
    fun setPremium(email: String, premium: Boolean) = accounts.setType(email, if (premium) "premium" else "standard")

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.pathSegments
        val cookies = request.getHeader("Cookie").orEmpty().split(";").map { it.trim().split("=", limit = 2) }
            .filter { it.size == 2 }.associate { it[0] to it[1] }
        val session = cookies["uwl_session"]
        // A posted form's fields are read like the query's.
        val posted = "http://form/?${request.body.readUtf8()}".toHttpUrl()
        fun q(name: String) = url.queryParameter(name) ?: posted.queryParameter(name)
        return when (path.first()) {
            "ejje" -> when {
                path.size != 4 || path[1] != "api" -> MockResponse().setResponseCode(404)
                path[2] != apiVersion -> MockResponse().setResponseCode(410)
                request.getHeader("X-Telnovik-EJJE-API").isNullOrBlank() -> MockResponse().setResponseCode(403)
                else -> {
                    val query = q("q").orEmpty()
                    val offset = q("offset")?.toIntOrNull() ?: 0
                    val limit = q("limit")?.toIntOrNull() ?: 50
                    when (path[3]) {
                        "meanings" -> json(dictionary.meanings(query, "http://${url.host}:${url.port}/ejje/audio/"))
                        "sentence" -> json(dictionary.sentences(query, offset, limit))
                        "thesaurus" -> json(dictionary.thesaurus(query))
                        "concordance" -> json(dictionary.concordance(query, q("sortType").orEmpty(), offset, limit))
                        "concordance_total" -> json(dictionary.concordanceTotal(query))
                        "copyrights" -> json(dictionary.copyrights())
                        else -> MockResponse().setResponseCode(404)
                    }
                }
            }
            "turbo" -> json(dictionary.suggestions(q("query").orEmpty()))
            "accounts", "uwl" -> when (path.last()) {
                "google-auth-entry-simple" -> accounts.nonce().let { (nonce, state) ->
                    json(mapOf("state_token" to state)).addHeader("Set-Cookie", "account_nonce=$nonce; Path=/")
                }
                "google-login-simple" -> signedIn(
                    accounts.google(cookies["account_nonce"], q("state_token"), q("id_token").orEmpty()),
                    400, "Googleでログインできませんでした。もう一度お試しください。")
                "login-simple" -> signedIn(accounts.signIn(q("mail").orEmpty(), q("password").orEmpty()),
                    401, "メールアドレスまたはパスワードが正しくありません。")
                "register-simple" -> signedIn(accounts.signUp(q("mail").orEmpty(), q("password").orEmpty()),
                    409, "このメールアドレスは既に登録されています。")
                "logout-simple" -> json(emptyMap<String, Any>()).also { accounts.signOut(session) }
                // The password reminder page: a form for the address, then what was done for it.
                "remind-password" -> page(q("mail")?.let { accounts.remind(it) }
                    ?: "<form><input type=\"email\" name=\"mail\"><input type=\"submit\" value=\"送信\"></form>")
                // The older shell's login and registration pages. Their entry addresses under the API root
                // lead to the form pages; a right login leads to the login check with the session cookie,
                // a wrong one to the login result with error=true.
                "login-entry-simple" -> when {
                    "api" in path -> redirect("/accounts/login-entry-simple")
                    request.method != "POST" -> page(form("login-entry-simple", "ログイン"))
                    else -> accounts.signIn(q("mail").orEmpty(), q("password").orEmpty())
                        ?.let { redirect("/uwl/api/ext/v_1_0/user-status-simple").addHeader("Set-Cookie", cookie(it)) }
                        ?: redirect("/accounts/login-result-simple?error=true")
                }
                "login-result-simple" ->
                    page("<p>メールアドレスまたはパスワードが正しくありません。</p>" + form("login-entry-simple", "ログイン"))
                "user-entry-simple" ->
                    if ("api" in path) redirect("/accounts/uwl/register/user-entry-simple")
                    else page(form("register-finish-simple", "登録"))
                // The registration form's handler: the finish page, with the completion text only when registered.
                "register-finish-simple" -> accounts.signUp(q("mail").orEmpty(), q("password").orEmpty())
                    ?.let { page("<p class=\"regFnHdTxtH\">ユーザー登録が完了しました。</p>").addHeader("Set-Cookie", cookie(it)) }
                    ?: page("<p>このメールアドレスとパスワードでは登録できません。</p>" + form("register-finish-simple", "登録"))
                "user-status-simple" -> json(accounts.account(session).let {
                    mapOf("type" to (it?.type ?: "guest"), "email" to it?.email, "in_app_purchase" to false)
                })
                else -> MockResponse()
                    .setBody(accounts.mainApi(path.last(), session) { url.queryParameterValues(it).filterNotNull() })
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(body: Any): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body))

    private fun page(body: String): MockResponse =
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")

    private fun redirect(location: String): MockResponse =
        MockResponse().setResponseCode(302).setHeader("Location", location)

    private fun cookie(session: String) = "uwl_session=$session; Path=/"

    /** A form posting an address and password. */
    private fun form(action: String, submit: String) = "<form method=\"post\" action=\"$action\">" +
        "<input type=\"email\" name=\"mail\"><input type=\"password\" name=\"password\">" +
        "<input type=\"submit\" value=\"$submit\"></form>"

    /** A session's cookie, or the error an accounts call answers without one. */
    private fun signedIn(session: String?, status: Int, error: String): MockResponse =
        if (session == null) json(mapOf("error_message" to error)).setResponseCode(status)
        else json(emptyMap<String, Any>()).addHeader("Set-Cookie", cookie(session))
}
