/*
 * Process-wide flag that starts true; nothing here resets it.
 */
package consent

/**
 * True while nobody is signed in: adding words then asks the guest to sign in and sends nothing.
 */
object ConsentState {
    @JvmField
    var required = true
}
