/*
 * Function object for error callbacks; it takes a nullable Throwable and turns it into its string
 * form.
 */
package app.ui.listeners

class ErrorLogger : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error!!.toString()
    }
}
