/*
 * Implements the app-open worker for AdMob using the Google Mobile Ads AppOpenAd API. initWorker
 * reads the ad unit id from the options, preload requests an ad and keeps it in appOpenAd, which
 * is what isPrepared reports, and play shows that ad on the current activity. The load and
 * fullscreen callbacks are created once and reused, and they turn SDK events into the base class's
 * notify methods. A shown ad is cleared on dismiss or on a show failure, so a new preload is
 * needed before the next play.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.os.Bundle
import text.TextUtil

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdWorker_AdMob(private val adNetworkKey: String) : AppOpenAdWorker() {
    private var appOpenAd: AppOpenAd? = null
    private var loadListener: AppOpenAd.AppOpenAdLoadCallback? = null
    private var playListener: FullScreenContentCallback? = null
    private var adUnitId: String? = null

    override fun destroy() {
        super.destroy()
        appOpenAd = null
        loadListener = null
        playListener = null
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logTag()}: init")
        adUnitId = mOptions?.getString("ad_unit_id")
        FileUtil.saveAdnwState(this.mAppId, adNetworkKey, FileUtil.AdnwState.INITIALIZING)
        AdNetworkSetting.setAdMob()

        // A missing or blank id is only logged and reported as a severe error; initialization
        // still finishes, and the state moves from INITIALIZING to NOTHING.
        adUnitId.let {
            if (it == null || TextUtil.isBlank(it)) {
                val log = "${logTag()}: init is failed. ad_unit_id is empty"
                LogUtil.debug("adfurikun", log)
                AdfurikunEventTracker.sendSevereError(null, log, mGetInfo)
            }
        }

        mSdkVersion = AdNetworkSetting.getAdMobVersion()

        FileUtil.saveAdnwState(this.mAppId, adNetworkKey, FileUtil.AdnwState.NOTHING)
    }

    override fun getAdNetworkKey(): String = adNetworkKey

    override fun getAdNetworkName(): String = "AdMob"

    override fun isCheckParams(params: Bundle): Boolean {
        return AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.ADMOB)
    }

    override fun isPrepared(): Boolean {
        // True only between a successful load and the ad being dismissed, failing to show, or a
        // later load failing.
        val prepared = appOpenAd != null
        LogUtil.debug("adfurikun", "${logTag()}: try isPrepared: $prepared")
        return prepared
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun preload() {
        // Prevents a second load request while one is in progress.
        if (mIsLoading) {
            LogUtil.debug("adfurikun", "${logTag()}: preload - already loading... skip")
            return
        }

        // Without an application context, nothing is loaded and no callback fires.
        val context = AdfurikunSdk.getAppContext() ?: return
        // The callback is built once per worker and reused by later preloads; destroy clears it,
        // so it is rebuilt afterwards.
        loadListener ?: run {
            loadListener = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    LogUtil.debug("adfurikun", "${logTag()}: AppOpenAdLoadCallback.onAdFailedToLoad code: ${p0.code}")
                    // A failed load drops any ad held from an earlier load, so isPrepared turns
                    // false.
                    notifyLoadError(p0.code, p0.message)
                    appOpenAd = null
                }

                override fun onAdLoaded(p0: AppOpenAd) {
                    LogUtil.debug("adfurikun", "${logTag()}: AppOpenAdLoadCallback.onAdLoaded")
                    appOpenAd = p0
                    notifyLoadSuccess()
                }
            }
        }
        // The base preload runs just before the request, so the lookup id and load timer match
        // this request. A null ad unit id is sent as an empty string, and ads are requested in
        // portrait orientation.
        loadListener?.let { listener ->
            super.preload()
            val adRequest = AdRequest.Builder().build()
            AppOpenAd.load(context, adUnitId ?: "", adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, listener)
        }
    }

    override fun play() {
        // The base play runs even when there is no ad, which resets the close guard. With no
        // loaded ad or no current activity, nothing is shown and no listener callback is made.
        super.play()
        appOpenAd?.let { ad ->
            val activity = AdfurikunSdk.getCurrentActivity() ?: return
            // The failed flag is cleared here so that a failure from an earlier play does not
            // suppress finishPlaying when this ad is dismissed.
            mIsPlaying = true
            mIsFailedPlaying = false

            playListener ?: run {
                playListener = object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        LogUtil.debug("adfurikun", "${logTag()}: FullScreenContentCallback.onAdFailedToShowFullScreenContent code: ${p0.code}")
                        appOpenAd = null
                        notifyPlayFail(p0.code, p0.message)
                    }

                    override fun onAdShowedFullScreenContent() {
                        LogUtil.debug("adfurikun", "${logTag()}: FullScreenContentCallback.onAdShowedFullScreenContent")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        LogUtil.debug("adfurikun", "${logTag()}: FullScreenContentCallback.onAdDismissedFullScreenContent")
                        // Clearing the ad here means each loaded ad is shown at most once.
                        appOpenAd = null
                        if (!mIsFailedPlaying) {
                            finishPlaying()
                        }
                        notifyAdClose()
                    }

                    // The impression, not onAdShowedFullScreenContent, is what reports the start
                    // of playback.
                    override fun onAdImpression() {
                        LogUtil.debug("adfurikun", "${logTag()}: FullScreenContentCallback.onAdImpression")
                        notifyPlaySuccess()
                    }

                    override fun onAdClicked() {
                        LogUtil.debug("adfurikun", "${logTag()}: FullScreenContentCallback.onAdClicked")
                    }
                }
            }

            // The callback is attached to the ad just before showing it, because each load yields
            // a new ad object.
            ad.fullScreenContentCallback = playListener
            ad.show(activity)
        }
    }
}
