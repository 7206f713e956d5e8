/*
 * Wraps one deferred action, picked by the tag a, on the object b, which run casts to the type
 * that tag expects; a mismatched tag and object throws ClassCastException when run.
 */
package com.amazon.device.ads

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunLightAdBase
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunRectangle
import jp.tjkapp.adfurikunsdk.moviereward.BannerMediator

class h0_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DtbOmSdkSessionManager.e(b as DtbOmSdkSessionManager)
            1 -> {
                val worker = (b as AdfurikunLightAdBase).j
                worker?.resume()
            }
            2 -> {
                val rectangle = b as AdfurikunRectangle
                val base = rectangle.d
                // Each nullable part is resumed on its own, so a null d still lets f resume.
                base?.resume()
                val view = rectangle.f
                view?.resume()
            }
            else -> {
                val med = b as BannerMediator
                // API_REQUEST_FAILURE is reported only when no ad info is held, while mIsLoading
                // is cleared in either case.
                if (med.mGetInfo?.getAdInfo() == null) {
                    med.e(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.API_REQUEST_FAILURE))
                }
                med.mIsLoading = false
            }
        }
    }
}
