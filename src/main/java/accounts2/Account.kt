/*
 * Holds the user's account type, e-mail and in-app-purchase flag; email is null when the service
 * sends none.
 */
package accounts2

/**
 * The signed-in user as the accounts service reports it; GUEST when nobody is signed in.
 */
class Account(val type: Type, val email: String?, val isInAppPurchase: Boolean) {
    enum class Type { GUEST, STANDARD, PREMIUM, TRIAL }
}
