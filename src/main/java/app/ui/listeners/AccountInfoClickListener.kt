/*
 * Opens the account information screen inside the settings fragment's container when clicked,
 * logging a screen event first. It reuses any child fragment tagged "child", otherwise builds a
 * new one, and skips the add while that child is already added.
 */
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
        val child = fragment.childFragmentManager.findFragmentByTag("child") ?:
        AccountInfoFragment.AccountInfoFactory.newInstance(fragment.getString(R.string.setting_chooser_account_info), ConfigUserFragment.ACCOUNT_INFO_KEY)
        if (!child.isAdded) {
            AnalyticsLogger.logScreenEvent(fragment.context, "setting.account.top")
            fragment.childFragmentManager.beginTransaction().add(fragment.binding.containerLayout.id, child, "child").commit()
        }
    }
}
