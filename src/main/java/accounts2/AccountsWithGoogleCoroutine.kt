/*
 * Sends the Google login request built from the nonce session and ID token, returning its result
 * unchanged.
 */
package accounts2

class AccountsWithGoogleCoroutine(
    private val nonceSession: NonceSession,
    private val idToken: String,
    private val rememberMe: Boolean,
    private val forceRefresh: Boolean
    ) {
    suspend fun run(): Result<Unit?> {
        // ログインリクエスト
        return GoogleLoginRequest(nonceSession, idToken, rememberMe, forceRefresh).execute()
    }
}
