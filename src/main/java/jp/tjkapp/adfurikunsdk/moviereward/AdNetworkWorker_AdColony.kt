/*
 * Wraps the AdColony SDK as one ad-network worker. initWorker reads app_id, zone_id and all_zones
 * from worker_info, builds privacy and test-mode options, and configures AdColony with the current
 * activity. preload drops any held interstitial and requests a new one for zoneId through one
 * lazily created listener, which keeps a filled ad only when its zone matches zoneId. play shows
 * that ad, and isPrepared is true only while one is held, unexpired and not playing. preload needs
 * zoneId, which initWorker sets, so initWorker must run first.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil.Companion.debug
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil.Companion.debug_e
import jp.tjkapp.adfurikunsdk.moviereward.LogUtil.Companion.detail

class AdNetworkWorker_AdColony(override val adNetworkKey: String) : AdNetworkWorker() {
    /**
     * Zone for every request; the listener ignores fill and no-fill callbacks whose zone differs
     * from it.
     */
    internal var zoneId: String? = null
    /**
     * Only read in initWorker, where init fails only if both this and zoneId are empty; a
     * non-empty all_zones with a blank zone_id passes init, but preload then skips.
     */
    internal var allZones: Array<String>? = null

    /**
     * Held from onRequestFilled until released; isPrepared and play both go through it.
     */
    internal var interstitial: AdColonyInterstitial? = null

    public override fun destroy() {
        super.destroy()
        releaseInterstitial()
    }

    /**
     * After this, isPrepared reports false until the next fill arrives.
     */
    internal fun releaseInterstitial() {
        interstitial?.destroy()

        interstitial = null
    }

    public override val adNetworkName: String
        get() = AD_NW_NAME

    /**
     * Cached so that every requestInterstitial call shares one listener object.
     */
    private var adColonyListener: AdColonyInterstitialListener? = null
    /**
     * Built on first access and reused afterwards; callbacks match by zone ID because they carry
     * the zone, not the request.
     */
    private val adListener: AdColonyInterstitialListener
        get() {
            if (adColonyListener == null) {
                adColonyListener = object : AdColonyInterstitialListener() {

                    override fun onRequestFilled(adColonyInterstitial: AdColonyInterstitial) {
                        // A null or blank zoneId drops the fill, leaving interstitial null.
                        if (!zoneId.isNullOrBlank() && zoneId == adColonyInterstitial.zoneID) {
                            detail("adfurikun", ": adListener.onRequestFilled" + logPrefix())
                            interstitial = adColonyInterstitial
                            notifyPrepareSuccess()
                        }
                    }

                    override fun onRequestNotFilled(zone: AdColonyZone?) {
                        if (!zoneId.isNullOrBlank() && zoneId == zone?.zoneID) {
                            detail("adfurikun", ": adListener.onRequestNotFilled" + logPrefix())
                            // A no-fill is reported both as a load failure with callback and as an
                            // error for this key.
                            sendLoadFail(adNetworkKey, isCallback = true)
                            onError(AdNetworkError(adNetworkKey))
                        }
                    }

                    override fun onOpened(interstitial: AdColonyInterstitial?) {
                        detail("adfurikun", ": adListener.onOpened" + logPrefix())
                        // isPlayingStart keeps onVideoStart from being reported twice if onOpened
                        // fires again.
                        if (!isPlayingStart) {
                            isPlayingStart = true
                            onVideoStart()
                        }
                    }

                    override fun onExpiring(interstitial: AdColonyInterstitial?) {
                        detail("adfurikun", ": adListener.onExpiring" + logPrefix())
                    }

                    override fun onClicked(interstitial: AdColonyInterstitial?) {
                        detail("adfurikun", ": adListener.onClicked" + logPrefix())
                    }

                    override fun onClosed(interstitial: AdColonyInterstitial?) {
                        // A true result from cancel() takes the completion path; false, or a null
                        // interstitial, reports a playback failure, and both paths then report
                        // close.
                        if (interstitial?.cancel() == true) {
                            detail("adfurikun", ": adListener.onClosed Success" + logPrefix())
                            onVideoComplete()
                        } else {
                            detail("adfurikun", ": adListener.onClosed Failed" + logPrefix())
                            notifyFailedPlaying()
                        }
                        notifyAdClose()
                        onVideoClosed()
                    }
                }
            }
            return adColonyListener!!
        }

    public override fun initWorker() {
        debug("adfurikun", ": init" + logPrefix())
        // With no current activity init returns quietly, without calling onInitFailed.
        val activity = AdfurikunSdk.getCurrentActivity() ?: return
        val appId = worker_info?.getString("app_id")
        if (appId != null) {
            allZones = worker_info?.getStringArray("all_zones")
            zoneId = worker_info?.getString("zone_id")
            // Example: all_zones null and zone_id "" fail; all_zones ["a"] with zone_id null
            // passes.
            if ((allZones == null || allZones!!.isEmpty()) && zoneId.isNullOrBlank()) {
                val error = ": init is failed. zone_id & all_zones is empty" + logPrefix()
                debug_e("adfurikun", error)
                onInitFailed(error)
            } else {
                // Construct optional app options object to be sent with configure
                val options = AdColonyAppOptions()

                /**
                 * 【対象者の情報設定について】
                 * 以下で、AdColonyへ「子ども向けコンテンツ」の配信要否や「ユーザーの同意」に関する情報などを設定します。
                 * 各情報がnullの場合は、その情報を設定しません。
                 */
                val options1 = AdfurikunMovieOptions
                // Each privacy flag that is null is not sent to AdColony.
                val isChild = options1.isChildDirected
                if (isChild != null) {
                    options.setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, isChild)
                }
                val isGoogle = options1.isGoogleFamiliesPolicy
                if (isGoogle != null) {
                    options.setIsChildDirectedApp(isGoogle)

                    // The families flag sets COPPA only when isChildDirected is not true, so an
                    // explicit true stays; when isChildDirected is false, this overwrites the
                    // value set above.
                    if (options1.isChildDirected != true) {
                        options.setPrivacyFrameworkRequired(AdColonyAppOptions.COPPA, isGoogle)
                    }
                }
                val isConsent = options1.hasUserConsent
                if (isConsent != null) {
                    // Any non-null consent marks GDPR as required; true sends "1", false sends
                    // "0".
                    options.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                    options.setPrivacyConsentString(AdColonyAppOptions.GDPR,
                                                    if (isConsent) "1" else "0")
                }
                /**
                 * 【対象者の情報設定について】ここまで
                 */

                options.setTestModeEnabled(AdfurikunSdk.isAdNetworkTestMode || mIsTestMode)
                AdColony.configure(activity, options, appId)
            }

            // Recorded whenever app_id exists, including the case where zone checks failed.
            mSdkVersion = AdColony.getSDKVersion()
            debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:" + mSdkVersion)
            return
        }

        // Reached only when app_id is missing from worker_info.
        val error = ": init is failed. app_id is empty" + logPrefix()
        debug_e("adfurikun", error)
        onInitFailed(error)
    }

    public override fun preload() {
        // While a load is in progress the held ad is neither released nor re-requested.
        if (mIsLoading) {
            debug("adfurikun", ": preload - already loading... skip" + logPrefix())
            return
        }

        // Release happens before the zoneId check, so even a skipped preload leaves isPrepared
        // false.
        releaseInterstitial()

        if (zoneId.isNullOrBlank()) {
            debug("adfurikun", ": preload - " + "zone_id is null. can not init" + logPrefix())
            return
        }

        // super.preload() runs only once both checks pass.
        super.preload()
        AdColony.requestInterstitial(zoneId!!, adListener )
    }

    public override fun play() {
        super.play()
        // Set before show so isPrepared turns false during playback; with no held ad, show is
        // skipped but the flag is still set.
        mIsPlaying = true
        interstitial?.show()
    }

    public override val isPrepared: Boolean
        get() {
            // Example: a held, unexpired ad with mIsPlaying false gives true; expiry or playback
            // gives false.
            val ret = !(interstitial == null || interstitial!!.isExpired || mIsPlaying)
            debug("adfurikun", logPrefix() + ": try isPrepared: " + ret)
            return ret
        }

    public override val isProvideTestMode: Boolean
        get() = false

    public override fun isCheckParams(extras: Bundle?): Boolean {
        // Only app_id and zone_id are checked here; all_zones is not.
        if (extras == null) return false
        return try {
            val appId = extras.getString("app_id")
            val zoneId = extras.getString("zone_id")
            isAdNetworkParamsValid(appId) && isAdNetworkParamsValid(zoneId)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val AD_NW_NAME = "AdColony"
    }
}
