package app.dictionary.link

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdLoader(
    private val adView: AdManagerAdView,
) : (AdManagerAdRequest.Builder) -> Unit {
    /**
     * Builds the request from the given builder and loads it into the held ad view.
     */
    override fun invoke(builder: AdManagerAdRequest.Builder) {
        builder.build().let(adView::loadAd)
    }
}
