/*
 * Loaded by name for Pangle keys; inherits BannerWorker_Pangle unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal class RectangleWorker_Pangle(adNetworkKey: String) : BannerWorker_Pangle(adNetworkKey) {

}
