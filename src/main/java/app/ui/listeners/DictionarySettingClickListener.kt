/*
 * Opens the dictionary preference screen in the settings fragment's container when clicked. It
 * reuses whatever child fragment carries the tag "child", otherwise builds an AccountInfoFragment
 * with the preference title and PREFERENCE_KEY; the screen event is logged and the fragment added
 * only while that child is not yet added.
 */
package app.ui.listeners

import android.view.View
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.AccountInfoFragment
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment
import speaker.AnalyticsLogger

/**
 * OnClick listener for the nested dictionary preferences
 */
class DictionarySettingClickListener(private val fragment: ConfigUserFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        val key = ConfigUserFragment.ACCOUNT_INFO_KEY
        val child = fragment.childFragmentManager.findFragmentByTag("child") ?:
            AccountInfoFragment.AccountInfoFactory.newInstance(fragment.getString(R.string.setting_chooser_preference), ConfigUserFragment.PREFERENCE_KEY)
        if (!child.isAdded) {
            AnalyticsLogger.logScreenEvent(fragment.context, "setting.dictionary.top")
            fragment.childFragmentManager.beginTransaction().add(fragment.binding.containerLayout.id, child, "child").commit()
        }
    }
}
