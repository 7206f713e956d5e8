/*
 * Adapts a reload function to a callback with no result, discarding whatever the reload returns.
 */
package accounts2

/**
 * After sign-out has cleared the cookies, the login status is asked again (the reload that the
 * config screen hands in).
 */
class ClearCookiesCallback(private val reload: () -> Any?) : () -> Unit {
    override fun invoke() {
        reload.invoke()
    }
}
