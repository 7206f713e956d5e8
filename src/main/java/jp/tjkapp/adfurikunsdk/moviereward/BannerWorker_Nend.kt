/*
 * Adapts the Nend banner SDK to the BannerWorker contract used by the mediation layer. initWorker
 * reads api_key and adspot_id from the mediation bundle, builds a sized NendAdView and attaches
 * one listener. That listener turns SDK callbacks into click, load-success and load-failure
 * notifications. preload, via loadNendAd, clears mIsLoading and requests an ad, and onReceiveAd
 * sets the flag back to true, so isPrepared reports ready only after a successful load that
 * follows the latest request. play starts the viewable checker once, or reports a play failure if
 * initWorker never produced a view.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import net.nend.android.NendAdInformationListener
import net.nend.android.NendAdView

class BannerWorker_Nend(override val adNetworkKey: String) : BannerWorker() {
    companion object {
    }

    /**
     * Created by initWorker only when both keys are present; while it is null, isPrepared is false
     * and play reports a failure.
     */
    private var nendAdView: NendAdView? = null
    private var nendAdInformationListener: NendAdInformationListener? = null

    override fun getAdNetworkName() = "Nend"
    override fun isProvideTestMode() = false

    /**
     * Returns the NendAdView itself as the view to host; it is null until initWorker succeeds.
     */
    override fun getNativeAdView(): View? {
        return nendAdView
    }

    /**
     * Drops the view reference after the base cleanup; the listener field is kept, so a later
     * initWorker reuses it.
     */
    override fun destroy() {
        super.destroy()
        nendAdView?.let {
            nendAdView = null
        }
    }

    override fun pause() {
        super.pause()
        nendAdView?.let {
            it.pause()
        }
        LogUtil.detail("adfurikun", ": pause${logTagSuffix}")
    }

    override fun resume() {
        super.resume()
        nendAdView?.let {
            it.resume()
        }
        LogUtil.detail("adfurikun", ": resume${logTagSuffix}")
    }

    /**
     * Does nothing if AdfurikunSdk.appContext is null: no view is built and no init failure is
     * reported.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", ": init${logTagSuffix}")

        AdfurikunSdk.appContext?.let { appContext ->
            val apiKey = getMediationClassName()?.getString("api_key")
            val spotId = getMediationClassName()?.getString("adspot_id")

            // A blank or missing value takes the else branch and reports init failure;
            // spotId.toInt() below expects a numeric spot id, which isCheckParams verifies up
            // front.
            if (apiKey != null && !apiKey.isBlank() && spotId != null && !spotId.isBlank()) {
                nendAdView = NendAdView(appContext, spotId.toInt(), apiKey).also {
                    // Sized in dp and converted to px: tablet mode gives a 300x250 rectangle,
                    // phone mode a 320x50 banner.
                    it.layoutParams = ViewGroup.LayoutParams(
                            Util.convertDpToPx(appContext, if (isTabletMode) 300 else 320),
                            Util.convertDpToPx(appContext, if (isTabletMode) 250 else 50)
                    )

                    // Built only once per worker, so repeated initWorker calls attach the same
                    // listener to each new view.
                    if (nendAdInformationListener == null) {
                        nendAdInformationListener = object : NendAdInformationListener {
                            override fun onClick(nendAdView: NendAdView) {
                                LogUtil.debug("adfurikun", ": NendAdInformationListener.onClick${logTagSuffix}")
                                notifyClick()
                            }

                            override fun onDismissScreen(nendAdView: NendAdView) {
                                LogUtil.debug("adfurikun", ": NendAdInformationListener.onDismissScreen${logTagSuffix}")
                            }

                            override fun onFailedToReceiveAd(nendAdView: NendAdView) {
                                // The message comes from the view's nendError and may be null; it
                                // is used both for the load-fail event and for the AdNetworkError.
                                val errorMessage: String? = nendAdView.nendError.message
                                sendLoadFail(adNetworkKey, message = errorMessage)
                                notifyLoadFail(AdNetworkError(adNetworkKey, errorMessage = errorMessage))
                                LogUtil.debug("adfurikun", "$logTagSuffix: NendAdInformationListener.onFailedToReceiveAd"
                                        + " errorMessage=$errorMessage")
                            }

                            override fun onInformationButtonClick(nendAdView: NendAdView) {
                                LogUtil.debug("adfurikun", ": NendAdInformationListener.onInformationButtonClick${logTagSuffix}")
                            }

                            override fun onReceiveAd(nendAdView: NendAdView) {
                                LogUtil.debug("adfurikun", ": NendAdInformationListener.onReceiveAd${logTagSuffix}")

                                // Phone mode gives banner info and tablet mode rectangle info, as
                                // the view is sized. Neither carries an id string.
                                val dcAdInfo = if (!isTabletMode) {
                                    AdfurikunBannerAdInfo(this@BannerWorker_Nend, adNetworkKey, "")
                                } else {
                                    AdfurikunRectangleAdInfo(this@BannerWorker_Nend, adNetworkKey, "")
                                }.also {
                                    it.mediaTypeStatus = AdNetworkWorkerCommon.MediaType.Image.name
                                }

                                notifyLoadSuccess(dcAdInfo)
                                // Marks the ad ready; loadNendAd resets this flag to false before
                                // each request, so isPrepared turns true only after this callback.
                                mIsLoading = true
                            }
                        }
                    }

                    it.setListener(nendAdInformationListener)
                }
            } else {
                val errorMessage = ": init is failed. api_key or spot_id is empty${logTagSuffix}"
                LogUtil.debug("adfurikun", errorMessage)
                notifyInitFailed(errorMessage)
            }
        }
    }

    /**
     * Valid only when api_key passes isAdNetworkParamsValid and adspot_id parses as an Int, so
     * "12345" passes while "abc" or a null bundle gives false; any exception thrown while reading
     * also yields false.
     */
    override fun isCheckParams(mediationArgs: Bundle?): Boolean {
        var result = false
        try {
            mediationArgs?.let {
                result = this.isAdNetworkParamsValid(it.getString("api_key"))
                if (result) {
                    result = (it.getString("adspot_id")?.toIntOrNull() != null)
                }
            }
        } catch (e: Exception) {

        }
        return result
    }

    override fun isPrepared(): Boolean {
        val result = nendAdView != null && mIsLoading
        LogUtil.debug("adfurikun", "$logTagSuffix: try isPrepared: $result")
        return result
    }

    /**
     * isViewableCheckStarted limits the viewable checker to one start per worker; later plays with
     * a view do nothing more.
     */
    override fun play() {
        if (nendAdView != null) {
            if (!isViewableCheckStarted) {
                isViewableCheckStarted = true
                createViewableChecker()
            }
        } else {
            notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
        }
    }

    override fun preload() {
        loadNendAd()
    }

    /**
     * Requires a current activity; without one, neither the base preload nor loadAd runs and
     * mIsLoading keeps its previous value. With no view, the flag is still cleared but no request
     * is made.
     */
    fun loadNendAd() {
        AdfurikunSdk.currentActivity?.let {
            super.preload()
            mIsLoading = false
            nendAdView?.loadAd()
        }
    }
}
