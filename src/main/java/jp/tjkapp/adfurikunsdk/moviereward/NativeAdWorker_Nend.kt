/*
 * Wraps the Nend native video SDK as a native ad worker. initWorker reads the API key, ad spot id
 * and click action from the options and builds a loader. preload asks that loader for an ad and
 * reports success or failure. setup puts the loaded video into a media view sized to the requested
 * area. The loaded video is the shared state: isPrepared, changeAdSize and setup act only once it
 * is set, and destroy clears it along with the loader and view, so calls must go init, then
 * preload, then setup.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import java.util.ArrayList
import net.nend.android.NendAdNativeMediaView
import net.nend.android.NendAdNativeMediaViewListener
import net.nend.android.NendAdNativeVideo
import net.nend.android.NendAdNativeVideoLoader

class NativeAdWorker_Nend(override val adNetworkKey: String) :
        NativeAdWorker() {

    override val adNetworkName: String
        get() = "Nend"

    /**
     * Kept after init because the load-success callback passes it into the native ad info.
     */
    private var adSpotId: String? = null
    private var videoLoader: NendAdNativeVideoLoader? = null
    private var nativeVideo: NendAdNativeVideo? = null
    private var mediaView: NendAdNativeMediaView? = null

    /**
     * The callback and listener are each created on first use and then reused on later preload and
     * setup calls; destroy does not clear them.
     */
    private var videoLoaderCallback: NendAdNativeVideoLoader.Callback? = null
    private var mediaViewListener: NendAdNativeMediaViewListener? = null
    /**
     * Views from the host that setup registers as interaction targets on the video; if this is
     * null, none are registered.
     */
    private var clickableViews: ArrayList<View>? = null

    override fun initWorker() {
        LogUtil.debug(TAG, ": nend init" + logPrefix())

        // Without an app context nothing is built and no init failure is reported, so videoLoader
        // stays null and preload later does nothing.
        val activity = AdfurikunSdk.getAppContext()

        if (activity != null) {
            val apiKey = getOptions()?.getString(NEND_KEY_API_KEY)
            adSpotId = getOptions()?.getString(NEND_KEY_AD_SPOT_ID)

            // A missing or blank value for either key fails init before any loader is created.
            if (apiKey.isNullOrBlank() || adSpotId.isNullOrBlank()) {
                val errorMes = ": init is failed. api_key or spot_id is empty" + logPrefix()
                LogUtil.debug(TAG, errorMes)
                notifyInitFail(errorMes)
                return
            }

            val clickAction = getOptions()?.getString(NEND_KEY_CLICK_ACTION)
            // The option is compared as a string with LP's int value, so any other value,
            // including a missing key, falls through to FullScreen.
            val clickOption = if (clickAction == NendAdNativeVideo.VideoClickOption.LP.intValue().toString()) {
                NendAdNativeVideo.VideoClickOption.LP
            } else {
                NendAdNativeVideo.VideoClickOption.FullScreen
            }

            // toInt throws on a non-numeric spot id; isCheckParams is the check that requires the
            // id to parse as an Int.
            val spotId = adSpotId?:NendAdNativeVideo.VideoClickOption.FullScreen.intValue().toString()
            videoLoader = NendAdNativeVideoLoader(activity, spotId.toInt(),
                    apiKey, clickOption)
        }
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * True as soon as onSuccess has accepted an ad, whether or not setup has built a view yet.
     */
    override fun isPrepared(): Boolean {
        return nativeVideo != null
    }

    /**
     * The video is deactivated before the loader is released, and nulling nativeVideo makes
     * isPrepared false so that a later preload loads again.
     */
    override fun destroy() {
        super.destroy()
        nativeVideo?.deactivate()
        videoLoader?.releaseLoader()

        nativeVideo = null
        videoLoader = null
        mediaView = null
        clickableViews = null
    }

    /**
     * Stays null until setup has run with both a context and a loaded ad.
     */
    override fun getNativeAdView(): View? {
        return mediaView
    }

    override fun changeAdSize(width: Int, height: Int) {
        nativeVideo?.let {
            // An orientation of 1 picks the 9:16 size conversion and any other value picks 16:9;
            // the view keeps its old size if no ad is held.
            val adSize: IntArray = if (1 == it.videoOrientation) {
                Util.convertNativeAdSize9_16(width, height)
            } else {
                Util.convertNativeAdSize16_9(width, height)
            }

            mediaView?.run {
                layoutParams = FrameLayout.LayoutParams(adSize[0], adSize[1], Gravity.CENTER)
            }
        }
    }

    override fun preload() {
        // Once an ad is held, preload is a no-op until destroy clears it.
        if (nativeVideo == null) {
            super.preload()

            videoLoader?.run {
                if (videoLoaderCallback == null) {
                    videoLoaderCallback = object : NendAdNativeVideoLoader.Callback {
                        override fun onSuccess(ad: NendAdNativeVideo) {
                            LogUtil.debug(TAG, ": NendAdNativeVideoLoader.Callback.onSuccess" + logPrefix())

                            // When an ad is already held, a new one without video is ignored; any
                            // other new ad replaces the held one.
                            if (nativeVideo != null && !ad.hasVideo()) {
                                return
                            }

                            nativeVideo = ad
                            nativeVideo?.apply {
                                // Only the ENABLE and DISABLE statuses set fullscreen muting; any
                                // other status leaves the SDK default.
                                when (AdfurikunMovieOptions.soundStatus) {
                                    AdfurikunSdk.Sound.ENABLE -> setMutePlayingFullscreen(false)
                                    AdfurikunSdk.Sound.DISABLE -> setMutePlayingFullscreen(true)
                                }

                                notifyLoadSuccess(AdfurikunNativeAdInfo(this@NativeAdWorker_Nend,
                                        "6009", adSpotId, titleText, descriptionText).apply {
                                            mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Movie.name
                                        })
                            }?: return
                        }

                        override fun onFailure(errorCode: Int) {
                            LogUtil.debug(TAG, logPrefix() + ": NendAdNativeVideoLoader.Callback.onFailure errorCode: $errorCode")

                            // A failed reload is not reported while an earlier ad is still held,
                            // so that ad stays usable.
                            if (nativeVideo == null) {
                                sendLoadFail(adNetworkKey, errorCode)
                                notifyLoadFail(AdNetworkError(adNetworkKey, errorCode))
                            }
                        }
                    }
                }

                loadAd(videoLoaderCallback as NendAdNativeVideoLoader.Callback)
            }
        }
    }

    /**
     * Must be called before setup to take effect, because setup reads the list only once; the list
     * is stored as given.
     */
    fun registerClickableViews(views: ArrayList<View>?) {
        clickableViews = views
    }

    /**
     * Each call builds a fresh media view. Without a context or a loaded ad nothing changes, and
     * getNativeAdView keeps returning the previous view.
     */
    override fun setup(viewWidth: Int, viewHeight: Int) {
        val activity = AdfurikunSdk.getAppContext()

        activity?.let { act ->
            nativeVideo?.let {
                val adSize: IntArray = if (1 == it.videoOrientation) {
                    Util.convertNativeAdSize9_16(viewWidth, viewHeight)
                } else {
                    Util.convertNativeAdSize16_9(viewWidth, viewHeight)
                }

                val mv = NendAdNativeMediaView(act)
                mv.layoutParams = FrameLayout.LayoutParams(adSize[0], adSize[1], Gravity.CENTER)

                mv.setMedia(nativeVideo)

                // Interaction views are registered on the video object, not on the media view.
                clickableViews?.let { list -> it.registerInteractionViews(list) }

                mediaViewListener ?: run {
                    mediaViewListener = object : NendAdNativeMediaViewListener {
                        override fun onStartPlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                            LogUtil.debug(TAG, ": NendAdNativeMediaViewListener.onStartPlay" + logPrefix())

                            // The base-class flags stop a repeated start or finish from being
                            // reported again while they stay set.
                            if (!mIsPlaying) {
                                notifyMovieStart()
                                mIsPlaying = true
                            }
                        }

                        override fun onCompletePlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                            LogUtil.debug(TAG, ": NendAdNativeMediaViewListener.onCompletePlay" + logPrefix())

                            if (!mIsMovieFinished) {
                                notifyMovieFinish(true)
                                mIsMovieFinished = true
                            }
                        }

                        override fun onStopPlay(nendAdNativeMediaView: NendAdNativeMediaView) {
                            LogUtil.debug(TAG, ": NendAdNativeMediaViewListener.onStopPlay" + logPrefix())
                        }

                        override fun onOpenFullScreen(nendAdNativeMediaView: NendAdNativeMediaView) {
                            LogUtil.debug(TAG, ": NendAdNativeMediaViewListener.onOpenFullScreen" + logPrefix())
                        }

                        override fun onCloseFullScreen(nendAdNativeMediaView: NendAdNativeMediaView) {
                            LogUtil.debug(TAG, ": NendAdNativeMediaViewListener.onCloseFullScreen" + logPrefix())
                        }

                        // A playback error is reported as a load failure, without the error code.
                        override fun onError(errorCode: Int, errorMessage: String) {
                            LogUtil.debug(TAG, logPrefix()+": NendAdNativeMediaViewListener.onError errorCode: $errorCode, errorMessage: $errorMessage")
                            notifyLoadFail(AdNetworkError(adNetworkKey))
                        }
                    }
                }

                mv.setMediaViewListener(mediaViewListener as NendAdNativeMediaViewListener)

                // The view is published only after its media, size and listener are all set.
                mediaView = mv
            }
        }
    }

    override fun isCheckParams(extraInfo: Bundle?): Boolean {
        // the ad spot id has to be numeric
        return try {
            extraInfo != null
                    && isAdNetworkParamsValid(extraInfo.getString(NEND_KEY_API_KEY))
                    && extraInfo.getString(NEND_KEY_AD_SPOT_ID)?.toIntOrNull() != null
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val TAG = "adfurikun"

        /**
         * Keys read from the options bundle in initWorker and from the extra info in
         * isCheckParams.
         */
        const val NEND_KEY_API_KEY = "api_key"
        const val NEND_KEY_AD_SPOT_ID = "adspot_id"
        const val NEND_KEY_CLICK_ACTION = "click_action"
    }
}
