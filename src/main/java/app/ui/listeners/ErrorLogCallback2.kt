package app.ui.listeners

/**
 * Error handler that consumes any Throwable and returns normally.
 */
class ErrorLogCallback2 : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        // The message is built but not written anywhere.
        it.toString()
    }
}
