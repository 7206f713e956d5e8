package jp.tjkapp.adfurikunsdk.moviereward

/**
 * バナーに機能依存して表示する
 */
internal class RectangleWorker_Mintegral(adNetworkKey: String) : BannerWorker_Mintegral(adNetworkKey) {
}
