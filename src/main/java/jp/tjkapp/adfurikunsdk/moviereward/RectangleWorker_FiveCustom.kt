/*
 * Loaded by name for key 6018; inherits NativeAdWorker_FiveCustom unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal open class RectangleWorker_FiveCustom(adNetworkKey: String) : NativeAdWorker_FiveCustom(adNetworkKey)
