/*
 * Loads and shows ironSource demand-only banners or rectangles for one ad network key. initWorker
 * reads app_key and instance_id from networkParams, initializes the SDK and stamps the worker with
 * a number from a shared counter. preload then destroys any earlier banner for the instance,
 * creates a new layout, registers a listener that ignores callbacks for other instance ids, and
 * starts the load. The layout is shared by all workers through a static weak reference, while the
 * worker that preloaded it keeps a strong one. The loaded flag set by the listener, together with
 * that reference, decides isPrepared and play, and destroy releases the shared layout only in the
 * worker holding the latest counter value.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Bundle
import android.view.View

import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.utils.IronSourceUtils

import java.lang.ref.WeakReference

class BannerWorker_IronSource (private val adNetworkKey: String) : BannerWorker() {

    companion object {
        /**
         * This is incremented on each initWorker that finds an app_key, and the worker copies the
         * new value into instanceNumber. As a result, only the most recently initialized worker
         * matches it in destroy.
         */
        private var initCounter: Long = 0L
        /**
         * Held weakly; the worker that preloaded the layout holds it strongly (heldLayout) until
         * it is destroyed.
         */
        private var bannerLayout: WeakReference<ISDemandOnlyBannerLayout?> = WeakReference(null)
    }

    /**
     * This is read from networkParams in initWorker. Every listener callback acts only when this
     * value is non-blank and equals the callback's instance id.
     */
    private var instanceId: String? = null
    private var instanceNumber: Long = 0L
    /**
     * This is set false at the start of preload and true only in onBannerAdLoaded, so a failed
     * load leaves it false.
     */
    private var loaded: Boolean = false
    /**
     * This keeps the layout reachable, so the companion's weak reference is not cleared while this
     * worker is alive.
     */
    private var heldLayout: ISDemandOnlyBannerLayout? = null

    /**
     * Example: workers A then B initialize, so initCounter is 2 and A holds 1. Destroying A leaves
     * the shared layout alone, while destroying B removes the listener, destroys the banner for
     * B's instanceId and empties the reference.
     */
    override fun destroy() {
        super.destroy()
        heldLayout = null
        // The banner layout is shared; only the most recently initialized worker releases it
        if (initCounter == instanceNumber) {
            bannerLayout.get()?.apply {
                removeBannerListener()
                IronSource.destroyISDemandOnlyBanner(instanceId)
            }
            bannerLayout = WeakReference(null)
        }
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return "IronSource"
    }

    /**
     * This returns the shared layout, which may have been created by another worker's preload.
     */
    override fun getNativeAdView(): View? {
        return bannerLayout.get()
    }
    override fun isProvideTestMode(): Boolean {
        return false
    }

    /**
     * With no current activity nothing happens and no failure is reported. A missing app_key is
     * reported through notifyInitFail after the activity block ends.
     */
    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")

        var errorMessage: String? = null
        AdfurikunSdk.getCurrentActivity()?.apply {
            networkParams?.getString("app_key")?.let { appKey ->
                FileUtil.saveAdnwState(appId, getAdNetworkKey(), FileUtil.AdnwState.INITIALIZING)

                initCounter++
                instanceNumber = initCounter
                instanceId = networkParams?.getString("instance_id")
                IronSource.initISDemandOnly(applicationContext, appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)

                AdNetworkSetting.setIronSource()
                setMSdkVersion(IronSourceUtils.getSDKVersion())
                LogUtil.debug("adfurikun", "${logPrefix()}".plus(": >>>>>> sdk_version:").plus(getMSdkVersion()))
                LogUtil.debug("adfurikun", "${logPrefix()}: init success")

                FileUtil.saveAdnwState(appId, getAdNetworkKey(), FileUtil.AdnwState.NOTHING)
            } ?: "${logPrefix()}: init is failed. app_key is empty".let { s ->
                LogUtil.debug_e("adfurikun", s)
                errorMessage = s
            }
        }
        errorMessage?.let { notifyInitFail(it) }
    }

    override fun isCheckParams(params: Bundle?): Boolean {
        return AdNetworkSetting.isCheckParams(params, AdfurikunAdNetwork.AdNetwork.IRONSOURCE)
    }

    override fun isPrepared(): Boolean {
        // This is false when no layout is referenced or when the last load has not succeeded for
        // this worker.
        val prepared = bannerLayout.get() != null && loaded
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $prepared" )
        return prepared
    }

    /**
     * This fails with PLAYER_ITEM_PLAY_FAILURE when there is no layout or it has not loaded.
     * Otherwise the viewable checker is created at most once per worker, guarded by
     * viewableCheckStarted.
     */
    override fun play() {
        bannerLayout.get()?.apply {
            if (loaded) {
                if (!viewableCheckStarted) {
                    viewableCheckStarted = true
                    createViewableChecker()
                }
                return
            }
        }
        notifyMovieFailed(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE))
    }

    /**
     * This skips while a load is in progress and does nothing without a current activity.
     */
    override fun preload() {
        if (getMIsLoading()) {
            LogUtil.debug("adfurikun", "${logPrefix()}: preload - already loading... skip")
            return
        }

        AdfurikunSdk.getCurrentActivity()?.apply {
            super.preload()
            setMIsLoading(true)
            loaded = false

            // The previous banner for this instance is destroyed and the shared reference cleared
            // before a new layout is made. Until the new one loads, isPrepared returns false and
            // play fails.
            IronSource.destroyISDemandOnlyBanner(instanceId)
            bannerLayout = WeakReference(null)
            // The size is RECTANGLE when isRectangle() is true and BANNER otherwise.
            val layout = IronSource.createBannerForDemandOnly(this,
                if (isRectangle()) ISBannerSize.RECTANGLE else ISBannerSize.BANNER)

            layout.setBannerDemandOnlyListener(object : ISDemandOnlyBannerListener {
                override fun onBannerAdLoaded(instanceId: String?) {
                    // The instance id check drops callbacks meant for other instances, and drops
                    // all of them when this worker has no instance id.
                    if (!this@BannerWorker_IronSource.instanceId.isNullOrBlank()
                        && instanceId == this@BannerWorker_IronSource.instanceId) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: ISDemandOnlyBannerListener.onBannerAdLoaded instanceId: $instanceId")
                        val info: AdfurikunNativeAdInfo = if (isRectangle()) {
                            AdfurikunRectangleAdInfo(this@BannerWorker_IronSource, getAdNetworkKey(), this@BannerWorker_IronSource.instanceId)
                        } else {
                            AdfurikunBannerAdInfo(this@BannerWorker_IronSource, getAdNetworkKey(), this@BannerWorker_IronSource.instanceId)
                        }
                        notifyLoadSuccess(info)
                        loaded = true
                    }
                }

                override fun onBannerAdShown(instanceId: String?) {
                    if (!this@BannerWorker_IronSource.instanceId.isNullOrBlank()
                        && instanceId == this@BannerWorker_IronSource.instanceId) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: ISDemandOnlyBannerListener.onBannerAdShown instanceId: $instanceId")
                    }
                }

                override fun onBannerAdClicked(instanceId: String?) {
                    if (!this@BannerWorker_IronSource.instanceId.isNullOrBlank()
                        && instanceId == this@BannerWorker_IronSource.instanceId) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: ISDemandOnlyBannerListener.onBannerAdClicked instanceId: $instanceId")
                        notifyClick()
                    }
                }

                override fun onBannerAdLoadFailed(instanceId: String?, ironSourceError: IronSourceError?) {
                    if (!this@BannerWorker_IronSource.instanceId.isNullOrBlank()
                        && instanceId == this@BannerWorker_IronSource.instanceId) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: ISDemandOnlyBannerListener.onBannerAdLoadFailed instanceId: $instanceId, errorCode: ${ironSourceError?.errorCode}, errorMessage: ${ironSourceError?.errorMessage}")
                        val msg = ironSourceError?.errorMessage
                        // A missing error code becomes 0 and a missing message becomes an empty
                        // string. This applies both to sendLoadError and to the AdNetworkError
                        // passed to notifyLoadFail.
                        sendLoadError(getAdNetworkKey(), ironSourceError?.errorCode ?: 0, msg ?: "")
                        val adnErr = AdNetworkError(getAdNetworkKey(), ironSourceError?.errorCode ?: 0, msg ?: "")
                        notifyLoadFail(adnErr)
                    }
                }

                override fun onBannerAdLeftApplication(instanceId: String?) {
                    if (!this@BannerWorker_IronSource.instanceId.isNullOrBlank()
                        && instanceId == this@BannerWorker_IronSource.instanceId) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: ISDemandOnlyBannerListener.onBannerAdLeftApplication instanceId: $instanceId")
                    }
                }

            })

            // The new layout is shared through the weak reference and held by this worker.
            heldLayout = layout
            bannerLayout = WeakReference(layout)
            // This loads the layout just stored. loaded turns true only when onBannerAdLoaded
            // arrives with this worker's instance id.
            IronSource.loadISDemandOnlyBanner(this, bannerLayout.get(), this@BannerWorker_IronSource.instanceId)
        }
    }
}
