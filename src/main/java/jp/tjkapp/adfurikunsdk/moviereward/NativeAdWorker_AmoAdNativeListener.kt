/*
 * Translates AMoAd native callbacks for one NativeAdWorker_AmoAd into its click, load-success and
 * load-failure notifications. onImageReceived decides readiness by writing the worker's prepared
 * flag.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View

import com.amoad.AMoAdNativeListener

internal class NativeAdWorker_AmoAdNativeListener(val ad: NativeAdWorker_AmoAd, private val adSource: NativeAdWorker_AmoAd) : AMoAdNativeListener {

    override fun onClicked(sid: String, tag: String, templateView: View) {
        LogUtil.debug("adfurikun", "${ad.logPrefix()}: AMoAdNativeListener.onClicked")
        ad.notifyClick()
    }

    override fun onIconReceived(sid: String, tag: String, templateView: View, result: AMoAdNativeListener.Result) {
        LogUtil.debug("adfurikun", "${ad.logPrefix()}: AMoAdNativeListener.onIconReceived")
    }

    override fun onImageReceived(sid: String, tag: String, templateView: View, result: AMoAdNativeListener.Result) {
        LogUtil.debug("adfurikun", "${ad.logPrefix()}: AMoAdNativeListener.onImageReceived : ${result.name}")

        // Once a Success result sets prepared, later image callbacks only log. A failure leaves it
        // false, so a later image result can still succeed.
        if (!ad.prepared) {
            ad.prepared = when (result) {
                AMoAdNativeListener.Result.Success -> {
                    // The info is built from adSource, the worker's key and this callback's sid,
                    // and is marked as movie media.
                    val adInfo = AdfurikunNativeAdInfo(adSource, ad.getAdNetworkKey(), sid)
                    adInfo.mediaTypeStatus = "Movie"
                    ad.notifyLoadSuccess(adInfo)
                    true
                }
                else -> {
                    // The result name is used as the error message both when sending the failure
                    // and when notifying it.
                    ad.sendLoadFail(ad.getAdNetworkKey(), errorMessage = result.name)
                    ad.notifyLoadFail(AdNetworkError(ad.getAdNetworkKey(), errorMessage = result.name))
                    false
                }
            }
        }
    }

    override fun onReceived(sid: String, tag: String, templateView: View, result: AMoAdNativeListener.Result) {
        LogUtil.debug("adfurikun", "${ad.logPrefix()}: AMoAdNativeListener.onReceived : ${result.name}")

        // Any non-Success result is reported as a load failure, but prepared is never touched
        // here; success is left to onImageReceived.
        if (AMoAdNativeListener.Result.Success != result) {
            ad.sendLoadFail(ad.getAdNetworkKey(), errorMessage = result.name)
            ad.notifyLoadFail(AdNetworkError(ad.getAdNetworkKey(), errorMessage = result.name))
        }
    }
}
