/*
 * Runnable that, by tag a, calls a static MRAID banner method, sends a no-provider error to a
 * digital credential callback, moves a reward ad on to its next file and posts its switch task
 * again, or finishes a native mediator load. Objects are cast per tag, so a mismatch throws
 * ClassCastException.
 */
package com.amazon.device.ads

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController
import credentials.SignInIntentResult
import java.io.File
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunRewardAd
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdMediator

class m_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBAdMRAIDBannerController.g(b as DTBAdMRAIDBannerController)
            1 -> (b as CredentialProviderGetDigitalCredentialController).g().onError(SignInIntentResult("No provider data returned."))
            2 -> {
                val param: AdfurikunRewardAd = b as AdfurikunRewardAd
                // The index grows before the bounds check; once t reaches B.size no file is shown
                // and nothing is posted again. With 3 files and t at 1, t becomes 2 and file 2 is
                // shown; the next run makes t 3 and stops.
                param.t++
                val files = param.B
                val size = files.size
                val index = param.t
                if (size > index) {
                    val file: File = files.get(index)
                    param.d(file)
                    // schedules the next switch with this same task
                    param.m?.apply {
                        // v keeps the delay used and u the time it fires, so s = 5000 at time T
                        // gives u = T + 5000.
                        param.v = param.s
                        param.u = System.currentTimeMillis() + param.v
                        param.j?.postDelayed(
                            this,
                            (param.s).toLong()
                        )
                    }
                }
            }

            else -> {
                val med = b as NativeAdMediator
                if (med.mGetInfo?.getAdInfo() == null) {
                    // mIsLoading is cleared whether or not the failure was reported.
                    med.f(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.API_REQUEST_FAILURE))
                }
                med.mIsLoading = false
            }
        }
    }
}
