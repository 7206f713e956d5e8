/*
 * Turns an ad network key into a banner worker instance by reflection. createWorker sends keys
 * starting with 1, 8 or 9 to one shared BannerWorker_Banner class. All other keys go through
 * getWorkerClassName, which maps a key group to an SDK label and a probe class name. It then asks
 * AdNetworkWorkerCommon.isEnable whether that SDK is usable and builds a worker class name in this
 * package. The worker is built through its single-String constructor and returned only if it is a
 * NativeAdWorker, otherwise null.
 */
package jp.tjkapp.adfurikunsdk.moviereward

/**
 * Abstract base for banner workers; it adds nothing beyond the companion factory, so instance
 * behaviour comes from NativeAdWorker and the concrete subclasses.
 */
abstract class BannerWorker : NativeAdWorker() {


    companion object {
        /**
         * Returns the fully qualified worker class name for a key, or an empty string when the key
         * is unknown, its SDK fails the isEnable check, or the SDK label is blank.
         */
        fun getWorkerClassName(adNetworkKey: String): String {
            // Each branch yields a pair: the SDK label used as the worker class suffix, and a
            // class name handed to isEnable. For example, key 6121 gives label Mintegral and
            // resolves to BannerWorker_Mintegral.
            val nameArray = when (adNetworkKey) {
                "6110",
                "6111",
                "6112",
                "6113",
                "6114",
                "6115",
                "6116",
                "6117",
                "6118",
                "6119" -> {
                    arrayOf("IronSource", "com.ironsource.mediationsdk.IronSource")
                }

                "6120",
                "6121",
                "6122",
                "6123",
                "6124",
                "6125",
                "6126",
                "6127",
                "6128",
                "6129" -> {
                    arrayOf("Mintegral", "com.mbridge.msdk.mbbanner.view.MBBannerWebView")
                }

                "6140",
                "6141",
                "6142",
                "6143",
                "6144",
                "6145",
                "6146",
                "6147",
                "6148",
                "6149" -> {
                    arrayOf("Fyber", "com.fyber.inneractive.sdk.external.InneractiveAdManager")
                }

                "6190",
                "6191",
                "6192",
                "6193",
                "6194",
                "6195",
                "6196",
                "6197",
                "6198",
                "6199" -> {
                    arrayOf("InMobi", "com.inmobi.sdk.InMobiSdk")
                }

                "6000",
                "6011",
                "6012",
                "6013",
                "6014",
                "6015",
                "6210",
                "6211",
                "6212",
                "6213" -> {
                    arrayOf("AppLovin", "com.applovin.sdk.AppLovinSdk")
                }

                "6001",
                "6030",
                "6031",
                "6032",
                "6033",
                "6034",
                "6035",
                "6036",
                "6037",
                "6038" -> {
                    arrayOf("UnityAds", "com.unity3d.ads.UnityAds")
                }

                "6016",
                "6040",
                "6041" -> {
                    arrayOf("Fan", "com.facebook.ads.AdSettings")
                }

                "6006",
                "6200",
                "6201",
                "6202",
                "6203",
                "6204",
                "6205",
                "6206",
                "6207",
                "6208" -> {
                    arrayOf("Vungle", "com.vungle.ads.VungleAds")
                }

                "6019",
                "6060",
                "6160",
                "6161",
                "6162",
                "6163",
                "6164" -> {
                    // The class passed to isEnable depends on Util.isAdMobHighVersion, while the
                    // worker label stays AdMob either way.
                    arrayOf(
                        "AdMob",
                        if (Util.isAdMobHighVersion()) {
                            "com.google.android.gms.ads.admanager.AdManagerAdView"
                        } else {
                            "com.google.android.gms.ads.doubleclick.PublisherAdView"
                        }
                    )
                }

                "6017",
                "6090",
                "6091",
                "6092",
                "6093",
                "6094",
                "6095",
                "6096",
                "6097",
                "6098" -> {
                    arrayOf("Pangle", "com.bytedance.sdk.openadsdk.api.init.PAGSdk")
                }

                else -> arrayOf("", "")
            }

            // Unknown keys reach here with both entries empty from the else branch.
            val sdkName = nameArray[0]
            val sdkClassName = nameArray[1]

            // SDKの対応チェック
            if (!AdNetworkWorkerCommon.isEnable(adNetworkKey, sdkClassName)) {
                // An empty result tells createWorker that no worker can be made for this key.
                return ""
            }

            // The package name is taken from BannerWorker's own class, so worker classes are
            // looked up in the same package; a null package would put the text null into the name.
            return if (sdkName.isBlank()) {
                ""
            } else {
                "${BannerWorker::class.java.`package`?.name}.BannerWorker_$sdkName"
            }
        }

        /**
         * Returns a new worker, or null when no class name is found, the class or its String
         * constructor is missing, construction throws, or the object is not a NativeAdWorker.
         */
        fun createWorker(adNetworkKey: String): NativeAdWorker? {
            try {
                // Keys beginning with 1, 8 or 9 skip the SDK table and the isEnable check, so key
                // 8123, for example, always resolves to BannerWorker_Banner.
                val workerName = if (adNetworkKey.startsWith("1", false) ||
                    adNetworkKey.startsWith("8", false) ||
                    adNetworkKey.startsWith("9", false)) {
                    val bannerWorkerName = "${BannerWorker::class.java.`package`?.name}.BannerWorker_Banner"
                    LogUtil.debug("adfurikun", "workerName[$bannerWorkerName]")
                    bannerWorkerName
                } else {
                    val sdkWorkerName = getWorkerClassName(adNetworkKey)
                    if (sdkWorkerName.isBlank()) {
                        LogUtil.debug_e("adfurikun", "createWorker $adNetworkKey: sdk not found.")
                        return null
                    }
                    LogUtil.debug("adfurikun", "BannerWorker_ workerName[$sdkWorkerName]")
                    sdkWorkerName
                }

                // Loading by name means worker classes are not referenced directly here; a class
                // absent at runtime throws ClassNotFoundException, which the catch turns into
                // null.
                val clazz = Class.forName(workerName)
                // Every worker class must expose a public constructor taking the key as its only
                // String argument.
                val constructor = clazz.getConstructor(String::class.java)
                val obj = constructor.newInstance(adNetworkKey)
                return if (obj is NativeAdWorker) {
                    obj
                } else {
                    null
                }
            } catch (e: Exception) {
                // Failures are only logged and not rethrown, so execution falls through to the
                // final return of null.
                LogUtil.debug_e("adfurikun", "createWorker failed. $adNetworkKey")
            }
            return null
        }
    }
}
