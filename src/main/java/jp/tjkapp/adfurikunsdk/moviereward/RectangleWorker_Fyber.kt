/*
 * Loaded by name for Fyber keys; inherits BannerWorker_Fyber unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class RectangleWorker_Fyber(adNetworkKey: String) : BannerWorker_Fyber(adNetworkKey) {
}
