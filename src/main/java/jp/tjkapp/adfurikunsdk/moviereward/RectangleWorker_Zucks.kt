/*
 * Rectangle worker for Zucks that inherits all behaviour from BannerWorker_Zucks unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class RectangleWorker_Zucks (adNetworkKey: String)
    : BannerWorker_Zucks(adNetworkKey)
