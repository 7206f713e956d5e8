/*
 * Forwards AdMob ad events to the owner's fullScreenListener. Each handler reads that field when
 * the event fires, so a listener set or cleared later takes effect at once, and a null field drops
 * the event.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import com.google.android.gms.ads.AdListener;

public final class AdMobLowerInterstitialListener extends AdListener {
    public final AdMobLowerInterstitial owner;

    public AdMobLowerInterstitialListener(final AdMobLowerInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdOpened() {
        final AdMobLowerFullScreenListener fullScreenListener = owner.fullScreenListener;
        if (fullScreenListener == null)
            return;
        fullScreenListener.onStartPlaying();
    }

    @Override
    public void onAdLoaded() {
        final AdMobLowerFullScreenListener fullScreenListener = owner.fullScreenListener;
        if (fullScreenListener == null)
            return;
        fullScreenListener.onPrepareSuccess();
    }

    /**
     * The AdMob error code is passed through unchanged to onPrepareFailure.
     */
    public void onAdFailedToLoad(final int errorCode) {
        final AdMobLowerFullScreenListener fullScreenListener = owner.fullScreenListener;
        if (fullScreenListener == null)
            return;
        fullScreenListener.onPrepareFailure(errorCode);
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClosed() {
        // Closing sends onFinishPlaying, then onAdClose. The field is read again between the two,
        // so if onFinishPlaying clears the listener (for example through destroy), onAdClose is
        // skipped.
        final AdMobLowerFullScreenListener fullScreenListener = owner.fullScreenListener;
        if (fullScreenListener != null)
            fullScreenListener.onFinishPlaying();

        final AdMobLowerFullScreenListener fullScreenListener2 = owner.fullScreenListener;
        if (fullScreenListener2 == null)
            return;
        fullScreenListener2.onAdClose();
    }

    @Override
    public void onAdClicked() {
        final AdMobLowerFullScreenListener fullScreenListener = owner.fullScreenListener;
        if (fullScreenListener == null)
            return;
        fullScreenListener.onAdClicked();
    }
}
