// Stand-in for Google Mobile Ads (not served here): banner load events.
package com.google.android.gms.ads;

/**
 * Only two events exist here; Google's listener also has onAdOpened, onAdClosed, onAdClicked and
 * onAdImpression.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
