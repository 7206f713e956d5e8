/*
 * Turns the outcome of a bid request for one ad view into an ad request builder and hands it to
 * the loader. A successful response yields a builder built from that response. A failure still
 * calls the loader, with a plain builder, so loading goes on without the bid.
 */
package app.ads

import app.dictionary.link.AdLoader
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdRequestCallback(@JvmField val adView: AdManagerAdView, @JvmField val callback: AdLoader) : DTBAdCallback {
    override fun onSuccess(response: DTBAdResponse) {
        // Status text is built but not output.
        StringBuilder().append("OK").append(" <").append(adView.adUnitId).append(">")
        // The !! throws NullPointerException if the utility returns null for this response, and
        // the loader is then not called.
        callback.invoke(DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(response)!!)
    }

    override fun onFailure(adError: AdError) {
        val code = adError.code
        val message = adError.message
        // Status text is built but not output.
        StringBuilder().append("(").append(code).append(") '").append(message).append("' <").append(
            adView.adUnitId
        ).append(">")
        callback.invoke(AdManagerAdRequest.Builder())
    }
}
