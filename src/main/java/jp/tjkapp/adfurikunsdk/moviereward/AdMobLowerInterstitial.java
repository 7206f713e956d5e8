/*
 * Wraps an AdMob interstitial ad. init creates the ad with a unit ID and attaches one shared
 * listener, load requests an ad with an optional non-personalized flag, and play shows it. Ad
 * events reach fullScreenListener through AdMobLowerInterstitialListener. load and play do nothing
 * until init has created the ad, and destroy drops all three references.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import text.TextUtil;

public final class AdMobLowerInterstitial {
    public AdMobLowerFullScreenListener fullScreenListener;

    /**
     * Created once and reused across repeated init calls; it reads fullScreenListener from this
     * object at each event.
     */
    public AdMobLowerInterstitialListener listener;
    public InterstitialAd interstitial;

    public AdMobLowerInterstitial() {
    }

    public final void setListener(final AdMobLowerFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * False before init, after destroy, and while the ad is unloaded.
     */
    public final boolean isPrepared() {
        return interstitial != null && interstitial.isLoaded();
    }

    public final boolean isLoading() {
        return interstitial != null && interstitial.isLoading();
    }

    public final void init(final Activity activity, final String publisherKey) {
        if (activity != null) {
            // A null or blank key creates nothing, and any ad from an earlier init stays in place.
            if (publisherKey != null && !TextUtil.isBlank(publisherKey)) {
                final InterstitialAd interstitial = new InterstitialAd(activity);
                this.interstitial = interstitial;
                interstitial.setAdUnitId(publisherKey);

                if (listener == null)
                    listener = new AdMobLowerInterstitialListener(this);
                interstitial.setAdListener(listener);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void load(final Boolean nonPersonalizedAds) {
        final AdRequest.Builder builder = new AdRequest.Builder();
        // Null adds no extras, leaving AdMob's default; true adds "npa"="1" and false adds
        // "npa"="0".
        if (nonPersonalizedAds != null) {
            final Bundle extras = new Bundle();
            extras.putString("npa", nonPersonalizedAds ? "1" : "0");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // The request is built before this check, but it is only sent once init has created the
        // ad.
        if (interstitial == null)
            return;

        interstitial.loadAd(builder.build());
    }

    public final void play() {
        if (interstitial == null)
            return;

        // Shows without checking isPrepared.
        interstitial.show();
    }

    public final void destroy() {
        // The old ad keeps the listener attached, but with fullScreenListener null every later
        // event is dropped.
        interstitial = null;
        listener = null;
        fullScreenListener = null;
    }
}
