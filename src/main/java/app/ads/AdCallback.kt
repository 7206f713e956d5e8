/*
 * One method, run, which performs a holder's reload.
 */
package app.ads

/**
 * An ad holder that reloads when an ad setting changes: CallbackRegistry runs every registered one.
 */
interface AdCallback {
    fun run()
}
