/*
 * Runnable whose tag a picks one of four actions using b and c: a static MRAID banner call with a
 * view, an error sent to a sign-in callback, a native ad load-error notice, or finishing a Fan
 * banner load. Each branch casts b and c to the types its tag expects, and a mismatch throws
 * ClassCastException.
 */
package com.amazon.device.ads

import android.view.View
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import callbacks.ResultCallback
import credentials.CredentialResponse
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunBannerAdInfo
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunLightNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunNativeAdInfo
import jp.tjkapp.adfurikunsdk.moviereward.BannerWorker_Fan

class l_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : Runnable {

    override fun run() {
        when (a) {
            0 -> DTBAdMRAIDBannerController.u(
                b as DTBAdMRAIDBannerController, c as View
            )

            1 -> {
                val param = (b) as CredentialProviderGetSignInIntentController
                (param.i() as ResultCallback<Any?, Any?>).onError(c as CredentialResponse)
            }

            2 -> {
                val ad = b as AdfurikunLightNativeAd
                // The error carries the ad's network error list and the app id; nothing is
                // reported when the listener w is null.
                ad.w?.onNativeAdLoadError(
                    AdfurikunMovieError(c as AdfurikunMovieError.MovieErrorType, ad.mADNWErrorList), ad.appId
                )
            }

            else -> {
                val pbCASCarouselAds = b as BannerWorker_Fan
                val mUrl = c as String
                // nativeAdView is removed from the container O before O is dropped; when O is null
                // nothing is removed.
                pbCASCarouselAds.O?.apply {
                    pbCASCarouselAds.nativeAdView?.let { adView -> removeView(adView) }
                }
                pbCASCarouselAds.O = null

                // The new info pairs the worker with the fixed code "6016" and the URL in c; N is
                // set only after notifyLoadSuccess returns.
                val fanAdInfo: AdfurikunNativeAdInfo = AdfurikunBannerAdInfo(pbCASCarouselAds, "6016", mUrl)
                fanAdInfo.mediaTypeStatus = "Image"
                pbCASCarouselAds.notifyLoadSuccess(fanAdInfo)
                pbCASCarouselAds.N = true
            }
        }
    }
}
