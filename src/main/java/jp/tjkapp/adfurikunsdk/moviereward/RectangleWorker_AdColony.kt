/*
 * Rectangle worker for AdColony that inherits all behaviour from BannerWorker_AdColony unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class RectangleWorker_AdColony(adNetworkKey: String)
    : BannerWorker_AdColony(adNetworkKey)
