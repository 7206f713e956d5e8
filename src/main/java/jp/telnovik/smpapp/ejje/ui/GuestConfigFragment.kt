/*
 * Builds the guest's config menu from the fragment_config_guest layout and wires each row to its
 * action. Login asks the parent's ConfigCallback to show the accounts screen. Inquiry and history
 * open new child fragments through showChild, and about and help hand their clicks to shared
 * listeners.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.adapter.MultiActionClickListener
import app.binding.MenuBaseBinding
import app.ui.listeners.ChildFragmentClickListener
import intents.IntentFactory
import jp.telnovik.smpapp.ejje.R

/**
 * The config menu of a guest: login, about, help, inquiry and history. A chosen item shows in the
 * child container under the tag "child" until it finishes.
 */
class GuestConfigFragment : ConfigMenuFragment() {

    /**
     * Set in onCreateView, and childContainerId reads it, so childContainerId must not be called
     * before the view exists.
     */
    lateinit var binding: MenuBaseBinding

    override fun childContainerId() = binding.childFragmentFrame.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_guest, container, false)
        // With as?, the row does nothing when callback is null or is not a ConfigCallback.
        binding.loginText.setOnClickListener {
            (callback as? ConfigFragment.ConfigCallback)?.showAccounts()
        }
        binding.aboutText.setOnClickListener(ChildFragmentClickListener(this))
        // The help row is hidden when no app can open the help page.
        val helpIntent = IntentFactory.create(this, ConfigUserFragment.HELP_URL)
        binding.helpText.isVisible = helpIntent != null
        // helpIntent may be null here; the row is then hidden, so no click reaches the listener.
        binding.helpText.setOnClickListener(MultiActionClickListener(1, this, helpIntent))
        // Each click builds a fresh child fragment rather than reusing one.
        binding.inquiryText.setOnClickListener { showChild(InquiryConfigFragment()) }
        binding.historyText.setOnClickListener { showChild(HistoryConfigFragment()) }
        setHasOptionsMenu(true)
        return binding.root
    }
}
