/*
 * Signs out in a fixed order: UWL logout on the IO dispatcher, then clearing Credential Manager
 * state, then removing all WebView cookies through a callback chain that gets the apiClient.
 */
package accounts2

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import jp.telnovik.smpapp.ejje.api.DispatchProvider

class SignOutCoroutine(
    private val activity: FragmentActivity,
    private val apiClient: DispatchProvider
) {
    /**
     * A failed UWL logout returns early, leaving credential state and cookies untouched so the
     * local session stays as it was.
     */
    suspend fun run() {
        // UWL ログアウト。
        val signOutResult = withContext(Dispatchers.IO) {
            UwlSignOutCoroutine().run()
        }

        // 失敗したら何もしない。
        if (signOutResult is Result.Failure) return

        // Credential Manager からログアウト。
        CredentialManager.create(activity).clearCredentialState(ClearCredentialStateRequest())

        // Cookie をお掃除。
        CookieStore.cookieManager.removeAllCookies(
            CookieValueCallback(ClearCookiesCallback(apiClient))
        )
    }

}
