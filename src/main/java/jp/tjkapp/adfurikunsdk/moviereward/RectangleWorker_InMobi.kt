/*
 * Loaded by name for InMobi keys; inherits BannerWorker_InMobi unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class RectangleWorker_InMobi (adNetworkKey: String) : BannerWorker_InMobi(adNetworkKey) {
}
