/*
 * Takes an error Throwable without reporting it anywhere and returns Unit.
 */
package app.wordlist

class ErrorLogger : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        (p1 as Throwable).toString()
        return Unit
    }

}
