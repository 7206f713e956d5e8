/*
 * Hosts one ad-manager banner and rebuilds it each time run() is called, using the slot, margins
 * and bidding choice given to bind(). While the view is attached to a window it sits in
 * CallbackRegistry.callbacks, so other code can also call run() to refresh the banner. Each run
 * removes the tagged banner and stops there if ads are off or coroutines are suspended. Otherwise
 * it adds a fresh AdManagerAdView and loads it through either a bid request or a plain ad request.
 * bind() must set state first; with no state, run() does nothing.
 */
package jp.telnovik.smpapp.ejje.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.ads.AdCallback
import app.ads.AdFlags
import app.ads.AdRequestCallback
import app.ads.AdSettings
import app.ads.AdStatus
import app.ads.BannerSlots
import app.ads.CallbackRegistry
import app.coroutines.CoroutineBuilders
import app.dictionary.link.AdLoader

class BannerContainerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), AdCallback {

    /**
     * Set by bind(). run() reads it to size, place and load the banner, and finds the banner again
     * through the fixed tag.
     */
    inner class BannerState(
        val adUnit: BannerSlots,
        val withMargins: Boolean,
        val useBidding: Boolean
    ) {
        val tag = "banner"
    }

    var state: BannerState? = null

    override fun run() {
        // With ads off or paused, any existing banner is dropped and nothing is loaded.
        if (!AdSettings.enabled || CoroutineBuilders.isSuspended) {
            state?.let { findViewWithTag<AdManagerAdView>(it.tag)?.let { v -> removeView(v) } }
            return
        }
        state?.let {
            findViewWithTag<AdManagerAdView>(it.tag)?.let { v -> removeView(v) }
        }

        // The removal above normally leaves no view with this tag, so a new banner is built on
        // each run.
        state?.let { s ->
            if (findViewWithTag<AdManagerAdView>(s.tag) == null) {
                val view = AdManagerAdView(context)
                view.adSize = s.adUnit.adSize
                // A fixed unit id is used once AdStatus.adsReady is true; otherwise the id ends
                // with the slot's id.
                view.adUnitId = if (AdStatus.adsReady) {
                    "/6499/example/banner"
                } else {
                    "/0000000/ca-mb-app-pub-0000000000000000-tag/App_ejje_Android_" + s.adUnit.id
                }

                // The slot height in dp is converted to pixels and rounded: 50 dp at density 2.75
                // gives 137.5 + 0.5 = 138 px.
                val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    (s.adUnit.adSize.height * context.resources.displayMetrics.density + 0.5f).toInt()
                )

                params.gravity = Gravity.CENTER_HORIZONTAL
                if (s.withMargins) {
                    params.topMargin =
                        (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                    params.bottomMargin =
                        (24 * context.resources.displayMetrics.density + 0.5f).toInt()
                }

                view.layoutParams = params
                view.tag = s.tag
                addView(view)

                view.adListener = AdLogListener(view)
            }
        }

        //  load banner then
        state?.let { s ->
            findViewWithTag<AdManagerAdView>(s.tag)?.let { readyView ->
                if (s.useBidding && AdFlags.adsEnabled) {
                    //  load bid
                    val listener = AdLoader(readyView)
                    val adSize = s.adUnit
                    // The bid size reuses the banner's width and height together with the slot's
                    // slotId; if the view has no adSize, no request is made.
                    readyView.adSize?.let { dfpAdSize ->
                        val size = DTBAdSize(dfpAdSize.width, dfpAdSize.height, adSize.slotId)
                        DTBAdRequest().apply {
                            setSizes(size)
                        }.loadAd(AdRequestCallback(readyView, listener))
                    }
                } else {
                    val adRequest = AdManagerAdRequest.Builder().build()
                    readyView.loadAd(adRequest)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CallbackRegistry.callbacks.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CallbackRegistry.callbacks.remove(this)
    }

    companion object {
        fun bind(
            view: BannerContainerView,
            adUnit: BannerSlots,
            withMargins: Boolean = false,
            useBidding: Boolean = true
        ) {
            view.state = view.BannerState(adUnit, withMargins, useBidding)
            // run() relies on the state set on the line above.
            view.run()
        }
    }

}
