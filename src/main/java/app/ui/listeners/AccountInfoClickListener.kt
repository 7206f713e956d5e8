package app.ui.listeners

import android.view.View
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.AccountInfoFragment
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment
import speaker.AnalyticsLogger

/**
 * OnClick listener for the nested "アカウント情報"
 */
class AccountInfoClickListener(private val fragment: ConfigUserFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        val key = ConfigUserFragment.ACCOUNT_INFO_KEY
        val f = fragment
        // Any fragment already tagged "child" is reused, whichever settings entry created it, so
        // the container holds one nested screen.
        val child = f.childFragmentManager.findFragmentByTag("child") ?:
        AccountInfoFragment.AccountInfoFactory.newInstance(f.getString(R.string.setting_chooser_account_info), ConfigUserFragment.ACCOUNT_INFO_KEY)
        // The screen event and the add happen only once; taps while the child is attached do
        // nothing.
        if (!child.isAdded) {
            AnalyticsLogger.logScreenEvent(f.context, "setting.account.top")
            f.childFragmentManager.beginTransaction().add(f.binding.containerLayout.id, child, "child").commit()
        }
    }
}
