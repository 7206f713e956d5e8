/*
 * One process-wide flag; it starts false and nothing here resets it.
 */
package app.coroutines

/**
 * The app-wide flag of the development options' second switch: while set, ads are suspended and
 * the lists leave out their ad rows.
 */
object CoroutineBuilders {
    @JvmField
    var isSuspended = false
}
