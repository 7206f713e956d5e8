/*
 * Copies the privacy and logging choices held in AdfurikunMovieOptions into each ad network SDK,
 * and checks that a Bundle carries the ids a given network needs. The setters read three nullable
 * flags (isChildDirected, isGoogleFamiliesPolicy, hasUserConsent) and mostly pass a value only
 * when it is non-null. AdMob instead maps null to an explicit UNSPECIFIED tag, and Fyber clears
 * its consent data on null. Most setters wrap their work in a try that swallows any Exception, so
 * a failing SDK call leaves that network's remaining settings unapplied. isCheckParams reads the
 * KEY_ constants from the Bundle and validates each value through isValidParam.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.os.Bundle
import text.TextUtil
import com.amoad.AMoAdLogger
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.five_corp.ad.FiveAdConfig
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.MBridgeSDK
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MediationMetaData
import com.vungle.ads.VunglePrivacySettings
import org.json.JSONException
import org.json.JSONObject

/**
 * Class for setting to AdNetwork SDK
 */
object AdNetworkSetting {

    /**
     * Bundle keys under which a network's ids are stored; isCheckParams looks up only the ones
     * each network requires.
     */
    const val KEY_FROM_ROOT = "from_root"
    const val KEY_PACKAGE_NAME = "package_name"
    const val KEY_APPLICATION_ID = "application_id"
    const val KEY_UNIT_ID = "unit_id"
    const val KEY_AD_UNIT_ID = "ad_unit_id"
    const val KEY_SID = "sid"
    const val KEY_API_KEY = "api_key"
    const val KEY_MEDIA_ID = "media_id"
    const val KEY_SPOT_ID = "spot_id"
    const val KEY_ZONE_ID = "zone_id"
    const val KEY_GAME_ID = "game_id"
    const val KEY_PLACEMENT_REFERENCE_ID = "placement_reference_id"
    const val KEY_APP_ID = "app_id"
    const val KEY_SLOT_ID = "slot_id"
    const val KEY_AD_SLOT_ID = "ad_slot_id"
    const val KEY_INSTANCE_ID = "instance_id"
    const val KEY_APP_KEY = "app_key"
    const val KEY_PLACEMENT_ID = "placement_id"
    const val KEY_APPID = "appid"
    const val KEY_ACCOUNT_ID = "account_id"
    const val KEY_TAG = "tag"
    const val KEY_AD_SPOT_ID = "adspot_id"
    const val KEY_FRAME_ID = "frame_id"
    const val KEY_BANNER_TYPE = "banner_type"

    /**
     * A value passes only if it is non-null, not blank by TextUtil.isBlank, and not the literal
     * text "null", which is what a null turned into a string reads as.
     */
    private fun isValidParam(key: String?): Boolean {
        return key != null && !TextUtil.isBlank(key) && key != "null"
    }

    // ***** Google AdMob *****
    @JvmStatic
    fun setAdMob() {
        // Starts from the SDK's current request configuration, so any settings this method does
        // not touch keep their present values.
        try {
            val builder: RequestConfiguration.Builder =
                MobileAds.getRequestConfiguration().toBuilder()

            val options = AdfurikunMovieOptions

            // First pass maps isChildDirected straight to the tag: true to TRUE, false to FALSE
            // and null to UNSPECIFIED.
            when (options.isChildDirected) {
                true -> {
                    builder.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                    )
                }
                false -> {
                    builder.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                    )
                }
                else -> {
                    builder.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
                    )
                }
            }

            // Second pass lets the families policy override the tag unless isChildDirected is
            // true. Example: isChildDirected=false with families=true ends as tag TRUE and rating
            // G. isChildDirected=null with families=false ends as tag FALSE and rating
            // UNSPECIFIED.
            when (options.isGoogleFamiliesPolicy) {
                true -> {
                    when (options.isChildDirected) {
                        // An explicit child-directed true keeps the TRUE tag from the first pass.
                        true -> {
                        }
                        else -> {
                            builder.setTagForChildDirectedTreatment(
                                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                            )
                        }
                    }
                    builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                }
                false -> {
                    when (options.isChildDirected) {
                        true -> {
                        }
                        else -> {
                            builder.setTagForChildDirectedTreatment(
                                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                            )
                        }
                    }
                    builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED)
                }
                else -> {
                    // With both flags null the tag is set to UNSPECIFIED again, the same value the
                    // first pass chose.
                    if (options.isChildDirected == null) {
                        builder.setTagForChildDirectedTreatment(
                            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
                        )
                    }
                    builder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED)
                }
            }

            // Nothing reaches the SDK before this call, so an exception above leaves the
            // previously active configuration in place.
            MobileAds.setRequestConfiguration(builder.build())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Get Google Mobile Ads SDK version.
     * @return AdMob SDK version
     */
    fun getAdMobVersion(): String {
        // The getter is found by reflection, and its name is chosen by Util.isAdMobHighVersion. A
        // missing method, a failing call or a null result all yield "unknown".
        try {
            if (Util.isAdMobHighVersion()) {
                return MobileAds::class.java.getMethod("getVersion").invoke(null)?.toString() ?: "unknown"
            } else {
                return MobileAds::class.java.getMethod("getVersionString").invoke(null)?.toString()
                        ?: "unknown"
            }
        } catch (ignored: Exception) {
        }
        return "unknown"
    }

    // ***** AMoAd *****
    @JvmStatic
    fun setAmoAd(isLoggingEnabled: Boolean) {
        try {
            // Logging is on whenever ad network test mode is active, whatever isLoggingEnabled
            // says.
            AMoAdLogger.getInstance().setEnabled(AdfurikunSdk.isAdNetworkTestMode() || isLoggingEnabled)
        } catch (ignored: Exception) {
        }
    }

    // ***** AppLovinSdk *****
    @JvmStatic
    fun setAppLovin(
        context: Context,
        sdk: AppLovinSdk,
        isVerboseLoggingEnabled: Boolean,
    ) {
        try {
            val options = AdfurikunMovieOptions

            val isValueChildDirected0 = options.isChildDirected
            val isValueGoogleFamiliesPolicy = options.isGoogleFamiliesPolicy

            // Works out the effective age-restricted flag. A null families policy passes
            // isChildDirected through unchanged. Otherwise a child-directed true wins, and
            // anything else takes the families value. Examples: child=false, families=true gives
            // true; child=null, families=false gives false; both null gives null, and no call is
            // made.
            val isValueChildDirected = when (isValueGoogleFamiliesPolicy) {
                null -> {
                    isValueChildDirected0
                }
                else -> {
                    when (isValueChildDirected0 != true) {
                        true -> {
                            isValueGoogleFamiliesPolicy
                        }
                        else -> {
                            isValueChildDirected0
                        }
                    }
                }
            }

            isValueChildDirected?.let {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(it, context)
            }

            // Consent is forwarded only when the app has set it; null leaves the SDK's own state
            // alone.
            options.hasUserConsent?.let {
                AppLovinPrivacySettings.setHasUserConsent(it, context)
            }

            // If settings is null the safe calls skip both the creative debugger flag and verbose
            // logging.
            sdk.settings?.isCreativeDebuggerEnabled =
                AdfurikunSdk.isAdNetworkTestMode() || isVerboseLoggingEnabled
            sdk.settings?.setVerboseLogging(
                AdfurikunSdk.isAdNetworkTestMode() || isVerboseLoggingEnabled
            )
        } catch (ignored: Exception) {
        }
    }

    // ***** Five *****
    @JvmStatic
    fun setFive(config: FiveAdConfig, isDebugLogEnabled: Boolean) {
        try {
            // The test flag follows test mode or the debug flag, so enabling debug logging also
            // puts Five into test mode.
            config.isTest =
                (AdfurikunSdk.isAdNetworkTestMode()) || isDebugLogEnabled
        } catch (ignored: Exception) {
        }
    }

    // ***** Fyber *****
    @JvmStatic
    fun setFyber() {
        try {
            val options = AdfurikunMovieOptions

            // The Fyber audience calls are made only for true; false and null make no call at all.
            options.isChildDirected?.let {
                if (it) {
                    InneractiveAdManager.currentAudienceAppliesToCoppa()
                }
            }
            options.isGoogleFamiliesPolicy?.let {
                if (it) {
                    InneractiveAdManager.currentAudienceIsAChild()
                }
            }
            // A null consent clears any GDPR consent data held by Fyber rather than leaving
            // earlier data in place.
            options.hasUserConsent?.let {
                InneractiveAdManager.setGdprConsent(it)
            } ?: let {
                InneractiveAdManager.clearGdprConsentData()
            }
        } catch (ignored: Exception) {
        }
    }

    // ***** InMobi *****
    @JvmStatic
    fun setInMobi(isDebugLogEnabled: Boolean) {
        try {
            val options = AdfurikunMovieOptions

            val isValueChildDirected0 = options.isChildDirected
            val isValueGoogleFamiliesPolicy = options.isGoogleFamiliesPolicy

            // Uses the same effective age-restricted rule as setAppLovin, so child=false with
            // families=true restricts the user.
            val isValueChildDirected = when (isValueGoogleFamiliesPolicy) {
                null -> {
                    isValueChildDirected0
                }
                else -> {
                    when (isValueChildDirected0 != true) {
                        true -> {
                            isValueGoogleFamiliesPolicy
                        }
                        else -> {
                            isValueChildDirected0
                        }
                    }
                }
            }

            isValueChildDirected?.let {
                InMobiSdk.setIsAgeRestricted(it)
            }

            options.hasUserConsent?.let {
                // The consent object carries both the availability flag and "gdpr" as "1" or "0".
                // A JSONException skips the update but still lets the log level be set below.
                val consent = JSONObject()
                try {
                    consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, it)
                    consent.put("gdpr", if (it) "1" else "0")
                    InMobiSdk.updateGDPRConsent(consent)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Unlike the other setters, the log level depends only on isDebugLogEnabled and
            // ignores ad network test mode.
            InMobiSdk.setLogLevel(if (isDebugLogEnabled) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.NONE)
        } catch (ignored: Exception) {
        }
    }

    // ***** IronSource *****
    @JvmStatic
    fun setIronSource() {
        try {
            val options = AdfurikunMovieOptions

            options.isChildDirected?.let {
                // IronSource metadata values are the strings "true" or "false".
                IronSource.setMetaData("is_child_directed", it.toString())
            }

            // The families policy sets the device-id opt-out. Unless child-directed is true, it
            // also overwrites is_child_directed with its own value. Example: child=false,
            // families=true sends is_child_directed "true" and is_deviceid_optout "true".
            options.isGoogleFamiliesPolicy?.let { isGoogleFamiliesPolicy ->
                IronSource.setMetaData("is_deviceid_optout", isGoogleFamiliesPolicy.toString())

                when (options.isChildDirected) {
                    true -> {
                    }
                    else -> {
                        IronSource.setMetaData(
                            "is_child_directed",
                            isGoogleFamiliesPolicy.toString()
                        )
                    }
                }
            }

            options.hasUserConsent?.let {
                IronSource.setConsent(it)
            }
        } catch (ignored: Exception) {
        }
    }

    // ***** Mintegral *****
    @JvmStatic
    fun setMintegral(context: Context, sdk: MBridgeSDK) {
        try {
            val options = AdfurikunMovieOptions

            // COPPA status and consent are each sent only when set; consent goes to the SDK as 1
            // or 0.
            options.isChildDirected?.let {
                sdk.setCoppaStatus(context, it)
            }

            options.hasUserConsent?.let {
                sdk.setConsentStatus(context, if (it) 1 else 0)
            }
        } catch (ignored: Exception) {
        }
    }

    // ***** Pangle *****
    @JvmStatic
    fun setPangle(config: PAGConfig.Builder, isDebugLogEnabled: Boolean) {
        try {
            val options = AdfurikunMovieOptions

            // Pangle takes these flags as integers, 1 for true and 0 for false.
            options.isChildDirected?.let {
                config.setChildDirected(if (it) 1 else 0)
            }

            options.hasUserConsent?.let {
                config.setGDPRConsent(if (it) 1 else 0)
            }

            // Debug logging follows test mode or the caller's flag.
            config.debugLog(AdfurikunSdk.isAdNetworkTestMode() || isDebugLogEnabled)
        } catch (ignored: Exception) {
        }
    }

    // ***** Unity Ads *****
    @JvmStatic
    fun setUnityAds(context: Context, isDebugLogEnabled: Boolean) {
        try {
            val options = AdfurikunMovieOptions

            val metaData = MediationMetaData(context)

            // A null families policy counts as false here, which gives privacy.mode "none".
            val isValueGoogleFamiliesPolicy = options.isGoogleFamiliesPolicy ?: false
            metaData.set("privacy.mode", if (isValueGoogleFamiliesPolicy) "app" else "none")
            // nonbehavioral is true only when child-directed is true and the families policy is
            // not. Example: child=true with families=true sends false, because privacy.mode "app"
            // is set instead.
            metaData.set(
                "user.nonbehavioral",
                when {
                    ((options.isChildDirected ?: false) && !isValueGoogleFamiliesPolicy) -> true
                    else -> false
                }
            )
            options.hasUserConsent?.let {
                metaData.set("gdpr.consent", it)
            }
            // The metadata values are sent in this commit; only NoSuchMethodError is caught, so
            // any other exception escapes to the caller.
            metaData.commit()
        } catch (ignored: NoSuchMethodError) {
        }

        // Placed outside the try, so debug mode is set even when the metadata step fails with
        // NoSuchMethodError.
        UnityAds.setDebugMode(AdfurikunSdk.isAdNetworkTestMode() || isDebugLogEnabled)
    }

    // ***** Vungle *****
    @JvmStatic
    fun setVungle() {
        try {
            val options = AdfurikunMovieOptions

            val isValueChildDirected0 = options.isChildDirected
            val isValueGoogleFamiliesPolicy = options.isGoogleFamiliesPolicy

            // Same effective child-directed rule as setAppLovin and setInMobi, applied here to the
            // COPPA status.
            val isValueChildDirected = when (isValueGoogleFamiliesPolicy) {
                null -> {
                    isValueChildDirected0
                }
                else -> {
                    when (isValueChildDirected0 != true) {
                        true -> {
                            isValueGoogleFamiliesPolicy
                        }
                        else -> {
                            isValueChildDirected0
                        }
                    }
                }
            }

            isValueChildDirected?.let {
                VunglePrivacySettings.setCOPPAStatus(it)
            }

            options.hasUserConsent?.let {
                // GDPR status is sent with the fixed version string shown, which does not vary
                // with the options.
                VunglePrivacySettings.setGDPRStatus(it, "3.24.1")
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true only when every id the network requires is present and valid. A null bundle, a
     * network with no entry below, or any exception gives false. Example: UNITY_ADS with game_id
     * set and placement_id "null" returns false.
     */
    fun isCheckParams(bundle: Bundle?, adNetwork: AdfurikunAdNetwork.AdNetwork): Boolean {
        try {
            if (bundle == null) {
                return false
            }
            return when (adNetwork) {
                AdfurikunAdNetwork.AdNetwork.ADMOB -> {
                    isValidParam(bundle.getString(KEY_AD_UNIT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.FAN -> {
                    isValidParam(bundle.getString(KEY_PLACEMENT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.AMOAD -> {
                    isValidParam(bundle.getString(KEY_SID))
                }
                AdfurikunAdNetwork.AdNetwork.MAIO -> {
                    isValidParam(bundle.getString(KEY_MEDIA_ID)) &&
                            isValidParam(bundle.getString(KEY_SPOT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.UNITY_ADS -> {
                    isValidParam(bundle.getString(KEY_GAME_ID)) &&
                            isValidParam(bundle.getString(KEY_PLACEMENT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.FIVE -> {
                    isValidParam(bundle.getString(KEY_APP_ID)) &&
                            isValidParam(bundle.getString(KEY_SLOT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.APPLOVIN -> {
                    isValidParam(bundle.getString(KEY_ZONE_ID))
                }
                AdfurikunAdNetwork.AdNetwork.VUNGLE -> {
                    isValidParam(bundle.getString(KEY_APPLICATION_ID)) &&
                            isValidParam(bundle.getString(KEY_PLACEMENT_REFERENCE_ID))
                }
                AdfurikunAdNetwork.AdNetwork.PANGLE -> {
                    isValidParam(bundle.getString(KEY_APPID)) &&
                            isValidParam(bundle.getString(KEY_AD_SLOT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.IRONSOURCE -> {
                    isValidParam(bundle.getString(KEY_APP_KEY)) &&
                            isValidParam(bundle.getString(KEY_INSTANCE_ID))
                }
                AdfurikunAdNetwork.AdNetwork.MINTEGRAL -> {
                    // Mintegral is the only network here that needs four ids, and all four must
                    // pass.
                    isValidParam(bundle.getString(KEY_APP_KEY)) &&
                            isValidParam(bundle.getString(KEY_APP_ID)) &&
                            isValidParam(bundle.getString(KEY_PLACEMENT_ID)) &&
                            isValidParam(bundle.getString(KEY_UNIT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.FYBER -> {
                    isValidParam(bundle.getString(KEY_APP_ID)) &&
                            isValidParam(bundle.getString(KEY_PLACEMENT_ID))
                }
                AdfurikunAdNetwork.AdNetwork.INMOBI -> {
                    isValidParam(bundle.getString(KEY_ACCOUNT_ID)) &&
                            isValidParam(bundle.getString(KEY_PLACEMENT_ID))
                }
                else -> {
                    // Networks without a listed requirement are reported as not configured.
                    false
                }
            }
        } catch (ignored: Exception) {
        }
        return false
    }
}
