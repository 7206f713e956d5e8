/*
 * Rectangle worker for Nend that inherits all behaviour from BannerWorker_Nend unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class RectangleWorker_Nend(adNetworkKey: String)
    : BannerWorker_Nend(adNetworkKey)
