/*
 * Shows the word list screen for guests: one button that opens member registration, and nothing
 * else. Back is always consumed here.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ActionButtonBinding
import intents.IntentFactory
import jp.telnovik.smpapp.ejje.R
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import viewmodel.FooterSpec

class GuestWordListFragment : BackNavigationFragment<WordListFragment.WordListCallback>(), BackHandler {
    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        return FooterSpec.FooterInfo(R.string.footer_wordlist_title, null, FooterSpec.FooterType.UWL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ActionButtonBinding>(inflater, R.layout.fragment_word_list_guest, container, false)
        // When IntentFactory builds no intent, the click does nothing; otherwise the result comes
        // back under MiniBrowserFragment.REQUEST_CODE_REGISTER.
        binding.actionButton.setOnClickListener { _ ->
            val intent = IntentFactory.create(this@GuestWordListFragment, Settings.URL_MEMBER_REGIST)
            if (intent != null) {
                startActivityForResult(intent, MiniBrowserFragment.REQUEST_CODE_REGISTER)
            }
        }
        return binding.root
    }

    /**
     * Consumes back without doing anything, so back never falls through from this screen.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
