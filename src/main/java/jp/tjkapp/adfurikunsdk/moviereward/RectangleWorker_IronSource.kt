package jp.tjkapp.adfurikunsdk.moviereward

/**
 * バナーに機能依存して表示する
 */
class RectangleWorker_IronSource(adNetworkKey: String) : BannerWorker_IronSource(adNetworkKey) {

}
