package accounts2

class AccountsWithGoogleNonceCoroutine() {
    /**
     * The nonce session may be null, so check it before logging in.
     */
    suspend fun run(): Result<NonceSession?> {
        // Google アカウント認証用の nonce を取得
        return GoogleNonceFetcher().execute()
    }
}
