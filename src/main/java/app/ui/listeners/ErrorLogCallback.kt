/*
 * Takes a Throwable and returns Unit after calling toString on it.
 */
package app.ui.listeners

class ErrorLogCallback : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        th.toString()
    }
}
