/*
 * Error callback taking a Throwable, usable wherever a one-argument handler fits.
 */
package app.ui.listeners

class ErrorLogger2 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.toString()
    }
}
