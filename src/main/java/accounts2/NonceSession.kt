/*
 * Holds the cookie and state token from GoogleNonceFetcher for the Google login.
 */
package accounts2

data class NonceSession(
    val cookies: String,
    val nonce: String
)
