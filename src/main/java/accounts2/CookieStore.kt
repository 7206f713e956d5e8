package accounts2

import android.text.TextUtils
import android.webkit.CookieManager
import config.ApiConfig

object CookieStore
{
    val cookieManager = CookieManager.getInstance()

    /**
     * UWL の Cookie のうち uwl または account で始まるものを ; で連結して返す。
     */
    fun getUwlCookies(): String {
        val url = ApiConfig.serviceUrl("uwl")

        // CookieManager に保存されている Cookie を取得
        val cookies = cookieManager.getCookie(url)
        // TextUtils.isEmpty covers null, which getCookie returns when no cookie is stored.
        if (TextUtils.isEmpty(cookies)) {
            return ""
        }

        // uwl または account で始まる Cookie だけを残す
        return cookies
            .split(";")
            .mapNotNull {
                // 両端の空白を外す。
                val cookie = it.trim { c -> c <= ' ' }
                // Matches the start of the whole name=value pair. For example, "a=1; uwl=2" gives
                // "uwl=2".
                if (!cookie.startsWith("uwl") && !cookie.startsWith("account")) null else cookie
            }
            .joinToString(";")
    }

    /**
     * レスポンスヘッダーの Set-Cookie を CookieManager に保存する。
     */
    fun storeCookies(headers: Map<String, List<String>>) {
        // The key lookup is case-sensitive.
        val responseCookies = headers["Set-Cookie"]
        if (responseCookies != null) {
            // 接続先から受け取った Cookie を設定
            for (cookie in responseCookies) {
                cookieManager.setCookie(ApiConfig.serviceUrl("uwl"), cookie)
            }
            // flush writes the cookies to persistent storage.
            cookieManager.flush()
        }
    }
}
