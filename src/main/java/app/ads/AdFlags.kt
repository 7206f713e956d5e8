/*
 * Holds two process-wide mutable ad switches, exposed to Java as static fields.
 */
package app.ads

object AdFlags {
    @JvmField
    var adsLoaded: Boolean = false
    @JvmField
    var adsEnabled: Boolean = true
}
