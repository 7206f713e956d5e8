/*
 * Loaded by name for Vungle keys; inherits BannerWorker_Vungle unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal class RectangleWorker_Vungle(adNetworkKey: String) : BannerWorker_Vungle(adNetworkKey) {
}
