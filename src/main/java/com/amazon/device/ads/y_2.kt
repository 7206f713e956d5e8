/*
 * Dispatches one of six actions by the integer tag a, casting b to the type that tag requires; any
 * tag other than 0 to 4 treats b as an AdListenerHandle. Only tag 4 works on shared state. It
 * clears the pending slot, then, under the DispatchState's monitor, snapshots the marked map and
 * clears its mark. A later run therefore writes nothing unless the map is marked again.
 */
package com.amazon.device.ads

import jp.tjkapp.adfurikunsdk.moviereward.AdNetworkWorker_AdMob
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.MovieData
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdWorker_FiveCustom

import dispatch.EventDispatcher

import handle.AdListenerHandle

class y_2(@JvmField val b: Any, @JvmField val a: Int): Runnable {

    override fun run() {
        when (a) {
            0 -> DTBInterstitialActivity.a(b as DTBInterstitialActivity)
            // refresh the prepared flag from the interstitial
            1 -> (b as AdNetworkWorker_AdMob).run {
                a0 = W?.isPrepared ?: false
            }
            2 -> (b as MovieData).let { movieData ->
                AdfurikunSdk.h?.onFinishedPlaying(movieData)
            }
            3 -> (b as NativeAdWorker_FiveCustom).run {
                // The loading flag is cleared before q() runs.
                mIsLoading = false
                q()
            }
            // take the map only if it was marked, clear the mark and pass the map on
            4 -> (b as EventDispatcher.DispatchState).run {
                pending.set(null)
                // Only the mark check, the snapshot and the unmark happen under the lock; the
                // listener write runs after the lock is released.
                val finalTargeting = synchronized(this) {
                    callbackRef.takeIf { it.isMarked }?.let { ref ->
                        ref.reference.snapshot().also {
                            // Passing the current reference back keeps the same map and changes
                            // only the mark to false.
                            ref.set(ref.reference, false)
                        }
                    }
                }
                if (finalTargeting != null) {
                    dispatcher.handler.write(dispatcher.listenerRef, finalTargeting, requestId)
                }
            }
            else -> (b as AdListenerHandle).also {
                it.update(false)
            }
        }
    }
}
