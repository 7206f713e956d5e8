/*
 * Maps an ad network key to a worker class name and builds that worker by reflection. Keys
 * starting with 8, 1 or 9 all share RectangleWorker_Banner. Any other key goes through
 * resolveWorkerName, which groups keys by network and pairs each group with an SDK class name that
 * AdNetworkWorkerCommon.isEnable must accept. The chosen class is loaded with Class.forName, and
 * its single-String constructor is called with the key. Any failure ends as a null worker, not a
 * thrown exception.
 */
package jp.tjkapp.adfurikunsdk.moviereward

internal abstract class RectangleWorker : NativeAdWorker() {
    companion object {
        /**
         * Returns "<package>.RectangleWorker_<name>" when the key is mapped and isEnable accepts
         * it, or an empty string otherwise. For example, "6016" pairs "Fan" with
         * com.facebook.ads.AdSettings, so if that passes it returns
         * "jp.tjkapp.adfurikunsdk.moviereward.RectangleWorker_Fan".
         */
        fun resolveWorkerName(adNetworkKey: String): String {
            // The AdMob class checked depends on Util.isAdMobHighVersion. Unknown keys give an
            // empty pair, and the blank check below turns that into "".
            val (workerName, sdkClassName) = when (adNetworkKey) {

                "6017", "6090", "6091", "6092", "6093", "6094", "6095", "6096", "6097", "6098" -> {
                    "Pangle" to "com.bytedance.sdk.openadsdk.api.init.PAGSdk"
                }
                "6016", "6040", "6041" -> {
                    "Fan" to "com.facebook.ads.AdSettings"
                }
                "6110", "6111", "6112",
                "6113", "6114", "6115",
                "6116", "6117", "6118",
                "6119" -> {
                    "IronSource" to "com.ironsource.mediationsdk.IronSource"
                }

                "6006","6200",
                "6201","6202",
                "6203","6204",
                "6205","6206",
                "6207","6208"-> {
                    "Vungle" to "com.vungle.ads.VungleAds"
                }
                "6019", "6060",
                "6160", "6161",
                "6162", "6163", "6164"-> {
                    "AdMob" to if (Util.isAdMobHighVersion()) {
                        "com.google.android.gms.ads.admanager.AdManagerAdView"
                    } else {
                        "com.google.android.gms.ads.doubleclick.PublisherAdView"
                    }
                }
                "6140", "6141",
                "6142", "6143",
                "6144", "6145",
                "6146", "6147",
                "6148", "6149" -> {
                    "Fyber" to "com.fyber.inneractive.sdk.external.InneractiveAdManager"
                }
                "6120", "6121",
                "6122", "6123",
                "6124", "6125",
                "6126", "6127",
                "6128", "6129" -> {
                    "Mintegral" to "com.mbridge.msdk.mbbanner.view.MBBannerWebView"
                }
                "6018" -> {
                    "FiveCustom" to "com.five_corp.ad.FiveAdNative"
                }
                "6190", "6191",
                "6192", "6193",
                "6194", "6195",
                "6196", "6197",
                "6198", "6199" -> {
                    "InMobi" to "com.inmobi.sdk.InMobiSdk"
                }

                else -> {
                    "" to ""
                }
            }
            if (AdNetworkWorkerCommon.isEnable(adNetworkKey, sdkClassName) && !workerName.isBlank()) {
                return "${RectangleWorker::class.java.`package`?.name}.RectangleWorker_$workerName"
            }

            return ""
        }

        /**
         * Returns null if the name is empty, loading or construction throws, or the object is not
         * a NativeAdWorker. Each target class needs a public constructor taking one String.
         */
        fun createWorker(adNetworkKey: String): NativeAdWorker? {
            return try {

                val worker = when {
                    // The prefix test runs first, so these keys skip resolveWorkerName and its
                    // isEnable check entirely.
                    adNetworkKey.startsWith("8") ||
                            adNetworkKey.startsWith("1") ||
                            adNetworkKey.startsWith("9") -> {

                        // nativeとbannerの共用として、まとめる
                        val workerName =
                            "${RectangleWorker::class.java.`package`?.name}.RectangleWorker_Banner"
                        LogUtil.debug("adfurikun", "Rectangle workerName[$workerName]")

                        val bannerInstance =
                            Class.forName(workerName).getConstructor(String::class.java)
                                .newInstance(adNetworkKey)

                        bannerInstance
                    }
                    else -> {
                        val workerName = resolveWorkerName(adNetworkKey)
                        if (workerName.isBlank()) {
                            LogUtil.debug_e("adfurikun", "createWorker $adNetworkKey: sdk not found.")
                            // This return leaves createWorker itself, not just the when branch.
                            return null
                        }

                        LogUtil.debug("adfurikun", "RectangleWorker_ workerName[$workerName]")

                        Class.forName(workerName).getConstructor(String::class.java)
                            .newInstance(adNetworkKey)
                    }
                }



                // as? gives null instead of throwing when the built object is not a
                // NativeAdWorker.
                worker as? NativeAdWorker
            } catch (e: Exception) {
                // ClassNotFoundException, NoSuchMethodException and constructor exceptions
                // (wrapped by reflection) all land here and become null.
                LogUtil.debug_e("adfurikun", "createWorker failed. $adNetworkKey")
                null
            }
        }
    }
}
