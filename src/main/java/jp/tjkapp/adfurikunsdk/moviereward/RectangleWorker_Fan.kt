/*
 * Loaded by name for Fan keys; inherits NativeAdWorker_Fan unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

open class RectangleWorker_Fan(adNetworkKey: String) : NativeAdWorker_Fan(adNetworkKey)
