package accounts2

/**
 * Logs in with a username and password.
 */
class AccountsWithPasswordCoroutine(
    private val username: String,
    private val password: String,
    private val rememberMe: Boolean,
    private val forceRefresh: Boolean
    ) {

    /**
     * WithPasswordCoroutine calls this inside Dispatchers.IO; the success data is Unit or null.
     */
    suspend fun run(): Result<Unit?> {
        // ログインリクエスト
        return EmailRegistrationRequest(username, password, rememberMe, forceRefresh).execute()
    }

}
