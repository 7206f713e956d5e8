/*
 * Contract for screens that may consume the back key before the activity does.
 */
package app.ui.listeners

/**
 * A screen that handles the back key itself. Returns true when the press was consumed.
 */
interface BackHandler {
    fun onBackPressed(): Boolean
}
