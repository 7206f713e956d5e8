/*
 * Wraps AdColony banner and medium-rectangle views as a BannerWorker. initWorker configures the
 * SDK once a current activity is available, applying COPPA, Google families and GDPR settings from
 * AdfurikunMovieOptions plus test mode. preload requests a view for zoneId through a cached
 * listener. onRequestFilled stores that view and reports load success with an ad info object.
 * isPrepared, getNativeAdView and play all depend on the stored adView, and destroy releases it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyZone

/**
 * BannerWorker class for AdNetwork: AdColony
 *
 */
internal open class BannerWorker_AdColony(private val adNetworkKey: String) : BannerWorker() {

    /**
     * Both are read in initWorker. allZones is only used by the init check, while preload skips
     * whenever zoneId is null or blank.
     */
    var zoneId: String? = null
    var allZones: Array<String>? = null

    /**
     * Assigned only in onRequestFilled; null means no view has loaded.
     */
    private var adView: AdColonyAdView? = null
    private var adListener: AdColonyAdViewListener? = null

    override fun destroy() {
        super.destroy()

        adView?.destroy()
        adView = null
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "AdColony"
    }

    override fun getNativeAdView(): View? = adView

    override fun initWorker() {
        LogUtil.debug("adfurikun", ": init${nativeLogName()}")

        // With no current activity, init is skipped with no failure notified, and zoneId stays
        // null, so preload will also skip.
        AdfurikunSdk.getCurrentActivity()?.let { activity ->

            val params = getParams()
            var appId: String? = null
            if (params != null) {
                appId = params.getString("app_id")
            }

            if (appId != null) {
                allZones = getParams()?.getStringArray("all_zones")
                zoneId = getParams()?.getString("zone_id")
                // Init fails only when both are missing. For example, a blank zone_id with a
                // non-empty all_zones still configures the SDK, but preload then skips because
                // zoneId is blank.
                if (allZones.isNullOrEmpty() && zoneId.isNullOrBlank()) {
                    val errorMessage = ": init is failed. zone_id & all_zones is empty${nativeLogName()}"
                    LogUtil.debug_e("adfurikun", errorMessage)
                    notifyInitFailure(errorMessage)

                } else {
                    val adcOptions = AdColonyAppOptions()

                    //COPPA設定
                    val childDirected = AdfurikunMovieOptions.isChildDirected
                    if (childDirected != null) {
                        // When set, the explicit child-directed value decides COPPA.
                        adcOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, childDirected)
                    }
                    //ファミリーポリシー対応【Google】
                    val isGoogleFamiliesPolicy = AdfurikunMovieOptions.isGoogleFamiliesPolicy
                    if (isGoogleFamiliesPolicy != null) {
                        adcOptions.setIsChildDirectedApp(isGoogleFamiliesPolicy)
                        //isChildDirectedがtrueでない場合はGoogleFamiliesPolicyの値でCOPPAを設定する
                        if (AdfurikunMovieOptions.isChildDirected != true) {
                            // The families value overrides COPPA unless isChildDirected is true.
                            // For example, isChildDirected false with families true sets COPPA to
                            // true.
                            adcOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, isGoogleFamiliesPolicy)
                        }
                    }
                    //GDPR対応
                    val userconsent = AdfurikunMovieOptions.hasUserConsent
                    if (userconsent != null) {
                        // Whenever consent is known, GDPR is marked required and the consent
                        // string is "1" or "0".
                        adcOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                        adcOptions.setPrivacyConsentString(
                            AdColonyAppOptions.GDPR,
                            if (userconsent) "1" else "0"
                        )
                    }

                    // Test mode is enabled if either the SDK-wide flag or this worker's flag is
                    // true.
                    var isTestMode = AdfurikunSdk.isAdNetworkTestMode()
                    if (isTestMode == false && mIsTestMode) {
                        isTestMode = true
                    }
                    adcOptions.setTestModeEnabled(isTestMode)

                    AdColony.configure(activity, adcOptions, appId)
                }

                // The version is read even when configuration was skipped for missing zones.
                mSdkVersion = AdColony.getSDKVersion()
                LogUtil.debug("adfurikun", "${nativeLogName()}: >>>>>> sdk_version:$mSdkVersion")
            } else {
                val errorMessage = ": init is failed. app_id is empty${nativeLogName()}"
                LogUtil.debug_e("adfurikun", errorMessage)
                notifyInitFailure(errorMessage)
            }
        }
    }

    override fun isCheckParams(bundle: Bundle?): Boolean {
        var result = false
        bundle?.let { params ->
            try {
                // Requires both app_id and zone_id, which is stricter than initWorker, where
                // all_zones alone is accepted.
                if (isAdNetworkParamsValid(params.getString("app_id"))
                    && isAdNetworkParamsValid(params.getString("zone_id"))
                ) {
                    result = true
                }
            } catch (e: Exception) {
                // no catch
            }
        }
        return result
    }

    override fun isPrepared(): Boolean = (adView != null).also { result ->
        LogUtil.debug("adfurikun", "${nativeLogName()}: try isPrepared: $result")
    }

    override fun isProvideTestMode(): Boolean {
        //adcolonyはテストモードあるがBanner時は対応していないのでfalse
        return false
    }

    override fun play() {
        if (adView != null) {
            // The viewability checker is created once per worker; later play calls leave it
            // running and do nothing more.
            if (viewableCheckStarted == false) {
                viewableCheckStarted = true
                createViewableChecker()
            }
        } else {
            // Playing with no loaded view reports a play failure.
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        if (mIsLoading) {
            LogUtil.debug("adfurikun", ": preload - already loading... skip${nativeLogName()}")
            return
        }

        val zId = zoneId
        if (zId.isNullOrBlank()) {
            LogUtil.debug("adfurikun", ": preload - zone_id is null. can not init${nativeLogName()}")
            return
        }

        super.preload()
        // Set here so that repeated preload calls hit the skip guard above while a request is
        // outstanding.
        mIsLoading = true
        // The requested size follows isRectangle: medium rectangle when true, standard banner
        // otherwise.
        AdColony.requestAdView(zId, getAdListener(), if (isRectangle()) AdColonyAdSize.MEDIUM_RECTANGLE else AdColonyAdSize.BANNER)
    }

    fun getAdListener(): AdColonyAdViewListener {
        // Created lazily and cached. destroy does not clear it, so every request from this worker
        // goes through the same listener and the cast below always sees the stored object.
        if (adListener == null) {
            val worker = this
            adListener = object : AdColonyAdViewListener() {
                override fun onClicked(view: AdColonyAdView) {
                    super.onClicked(view)
                    LogUtil.debug("adfurikun", ": onClicked${nativeLogName()}")
                    notifyClick()
                }

                override fun onClosed(view: AdColonyAdView) {
                    super.onClosed(view)
                    LogUtil.debug("adfurikun", ": onClosed${nativeLogName()}")
                }

                override fun onLeftApplication(view: AdColonyAdView) {
                    super.onLeftApplication(view)
                    LogUtil.debug("adfurikun", ": onLeftApplication${nativeLogName()}")
                }

                override fun onOpened(view: AdColonyAdView) {
                    super.onOpened(view)
                    LogUtil.debug("adfurikun", ": onOpened${nativeLogName()}")
                }

                override fun onRequestFilled(adColonyAdView: AdColonyAdView) {
                    LogUtil.debug("adfurikun", ": onRequestFilled${nativeLogName()}")

                    // The view is stored before success is notified, so isPrepared and
                    // getNativeAdView already see it when listeners react.
                    this@BannerWorker_AdColony.adView = adColonyAdView

                    val adInfo = if (isRectangle()) {
                        // The ad info carries the zone id of the filled view.
                        AdfurikunRectangleAdInfo(worker, getAdNetworkKey(), adColonyAdView.zoneId)
                    } else {
                        AdfurikunBannerAdInfo(worker, getAdNetworkKey(), adColonyAdView.zoneId)
                    }
                    notifyLoadSuccess(adInfo)
                }

                override fun onRequestNotFilled(zone: AdColonyZone) {
                    super.onRequestNotFilled(zone)
                    LogUtil.debug("adfurikun", ": onRequestNotFilled${nativeLogName()}")
                    // A no-fill is reported with code 0 and the message "no fill".
                    sendLoadFail(adNetworkKey, 0, "no fill")
                    notifyLoadFail(AdNetworkError(adNetworkKey, null, "no fill"))
                }
            }
        }
        return adListener as AdColonyAdViewListener
    }
}
