/*
 * Runs one posted action chosen by an integer kind, casting the single stored target to the type
 * that branch expects. Kind 0 sends a missing-provider error to a credential callback. Kind 1
 * hands the target to the interstitial controller's static k. Kind 2 may start an ad screen
 * display check. Kind 3 handles a native ad click. Any other kind copies a dropdown's
 * popup-showing state into its icon and flag.
 */
package credential.callbacks

import com.amazon.device.ads.DTBAdMRAIDInterstitialController
import credentialmanager.CredentialCallback
import credentials.ProviderConfigurationException
import dropdown.DropdownIconDelegate
import jp.tjkapp.adfurikunsdk.moviereward.AdCallbackStatus
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunEventTracker
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk
import jp.tjkapp.adfurikunsdk.moviereward.NativeAdWorker
import jp.tjkapp.adfurikunsdk.moviereward.e_2

// Runs one of several posted actions, selected by [kind].
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Kind and target must match: a target of another type throws ClassCastException when this
        // runs.
        when (kind) {
            0 -> (target as CredentialCallback).onError(ProviderConfigurationException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
            1 -> DTBAdMRAIDInterstitialController.k(target as DTBAdMRAIDInterstitialController)
            2 -> {
                val s = target as AdCallbackStatus
                // n is set before the early returns below, so it is set even when no check starts.
                s.n = true
                if (s.k || s.l || s.j) return
                if (s.q == AdfurikunSdk.getCurrentActivityName()) return
                val activity = AdfurikunSdk.getCurrentActivityName()
                // The check starts only if the current activity name is non-null, non-blank and
                // differs from q, m is false, and a() returns true. Setting m to true afterwards
                // makes a later run of kind 2 return here.
                if (activity == null || activity.isBlank() || s.m || !s.a()) return
                s.p = AdfurikunSdk.getCurrentActivityName()
                s.m = true
                s.startAdScreenDisplayCheck()
            }
            3 -> {
                val w = target as NativeAdWorker
                // The e_2 runnable runs on its own new thread, so the click tracking and listener
                // calls below do not wait for it.
                e_2(w, 0).also { Thread(it).start() }
                AdfurikunEventTracker.sendAdClick(w.n, w.getAdNetworkKey(), w.getCustomParams())
                w.C?.onRectangleViewClicked(w.d)
                w.D?.onBannerViewClicked(w.d)
                w.E?.onNativeAdViewClicked(w.d)
            }
            else -> {
                val delegate = target as DropdownIconDelegate
                val showing = delegate.textView.isPopupShowing
                delegate.setIconChecked(showing)
                delegate.popupShowing = showing
            }
        }
    }
}
