/*
 * Holds one process-wide on/off switch for ads, starting enabled.
 */
package app.ads

object AdSettings {
    @JvmField
    var enabled: Boolean = true
}
