/*
 * Runs the privacy-policy agreement through states held in historyViewModel.privacyPolicyState.
 * INIT reads the stored agreement flag and posts ACCEPTED or REQUIRE. REQUIRE and FORCE post
 * WAITING and show a dialog that cannot be cancelled. AGREED posts ACCEPTED and stores the flag.
 * ACCEPTED attaches the app-open ad listener. Most steps respond by posting the next state rather
 * than acting on it in place.
 */
package app.ui.listeners

import android.content.Context
import app.ads.AppOpenAdCallback
import app.ads.AppOpenAdManager
import history.HistoryViewModel.PolicyState
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.dialog.PrivacyPolicyAlertDialogFragment

class PrivacyPolicyStateHandler(
    private val activity: MainActivity
) : Function1<PolicyState, Unit> {

    override fun invoke(it: PolicyState) {
        when (it) {
            PolicyState.INIT -> {
                val preferences = activity.getPreferences(Context.MODE_PRIVATE)
                activity.historyViewModel.privacyPolicyState.postValue(
                    if (preferences.getBoolean("PrivacyPolicyAgreement", false)) {
                        PolicyState.ACCEPTED
                    } else {
                        PolicyState.REQUIRE
                    }
                )
            }
            PolicyState.REQUIRE -> {
                // WAITING is posted before the dialog is shown. WAITING falls into the else
                // branch, so handling it has no effect.
                activity.historyViewModel.privacyPolicyState.postValue(PolicyState.WAITING)
                PrivacyPolicyAlertDialogFragment.RequireDialogFragment()
                    .apply { isCancelable = false }
                    .show(activity.supportFragmentManager, "requirePrivacyPolicyAgreement")
            }
            PolicyState.FORCE -> {
                activity.historyViewModel.privacyPolicyState.postValue(PolicyState.WAITING)
                PrivacyPolicyAlertDialogFragment.ForceDialogFragment()
                    .apply { isCancelable = false }
                    .show(activity.supportFragmentManager, "forcePrivacyPolicyAgreement")
            }
            PolicyState.AGREED -> {
                activity.historyViewModel.privacyPolicyState.postValue(PolicyState.ACCEPTED)
                // The flag is saved with apply(), which writes to disk in the background. A later
                // INIT then reads true and goes straight to ACCEPTED.
                val prefs = activity.getPreferences(Context.MODE_PRIVATE)
                prefs.edit().putBoolean("PrivacyPolicyAgreement", true).apply()
            }
            PolicyState.ACCEPTED -> {
                val appOpenAdManager = activity.appOpenAdManager
                // A new AppOpenListener is assigned on every ACCEPTED. Its callback is bound to
                // the same manager.
                appOpenAdManager.listener = AppOpenAdManager.AppOpenListener(
                    activity,
                    AppOpenAdCallback(appOpenAdManager)
                )
            }
            else -> Unit
        }
    }
}
