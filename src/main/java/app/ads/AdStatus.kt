/*
 * Holds one process-wide flag for whether ads are ready, initially false.
 */
package app.ads

object AdStatus {
    @JvmField
    var adsReady:Boolean =false
}
