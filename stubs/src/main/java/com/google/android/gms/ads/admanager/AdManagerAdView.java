// Stand-in for Google Ad Manager (not served here): a banner view that asks and stays empty.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The first size is the one the view asks for. */
    public void setAdSizes(AdSize... sizes) {
        adSize = sizes.length > 0 ? sizes[0] : null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    /** No ad server is reached: every load ends in no fill and the view stays empty. */
    public void loadAd(AdManagerAdRequest request) {
        // The failure is reported at once inside loadAd, whereas Google's view loads in the
        // background and calls the listener later on the main thread.
        if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
    }
}
