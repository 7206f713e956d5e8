/*
 * Serves one target in three roles. onSuccess forwards a value to a save-password launcher.
 * construct delegates to ConstructorConstructor.f. When a native ad loads, it is stored on its
 * wrapper, video callbacks are attached if it has video, and any listener is told the load
 * succeeded.
 */
package credential.callbacks

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Type
import jp.tjkapp.adfurikunsdk.moviereward.AdMobHighNativeAd
import jp.tjkapp.adfurikunsdk.moviereward.`AdMobHighNativeAd$c`

class NativeAdLoadCallback(val target: Any?) : OnSuccessListener<Any?>,
    ObjectConstructor<Any?>, NativeAd.OnNativeAdLoadedListener {
    /**
     * target must be a SavePasswordResultLauncher, which expects a SavePasswordResult.
     */
    override fun onSuccess(o: Any?) {
        (target as SavePasswordResultLauncher).invoke(o)
    }

    override fun construct(): Any? = ConstructorConstructor.f(target as Type?)

    override fun onNativeAdLoaded(e: NativeAd) {
        val ad = target as AdMobHighNativeAd
        // The ad is stored before any checks, so it is kept even when no listener is set.
        ad.e = e
        val mediaContent = e.mediaContent
        if (mediaContent != null) {
            val videoController = mediaContent.videoController
            // Lifecycle callbacks are attached only when a video controller exists and reports
            // video content.
            if (videoController != null && videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(`AdMobHighNativeAd$c`(ad))
            }
        }
        // Without a listener, the load ends silently after storing the ad.
        val listener = ad.d ?: return
        // The flag is true only when media content exists and has video. Null media content gives
        // false.
        listener.onLoadSuccess(e, e.mediaContent?.hasVideoContent() == true)
    }
}
