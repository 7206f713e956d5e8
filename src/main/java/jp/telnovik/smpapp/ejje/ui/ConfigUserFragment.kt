/*
 * Builds the member config menu: each row of the inflated layout gets its own click handler. The
 * help row shows only when an intent for the help page exists, and inquiry and history open as
 * children through showChild. The row views have generic binding names, so the handler set on each
 * one, not its name, tells what the row does. The fragment also follows the status of the
 * activity-scoped DiagnosticTestViewModel and listens for the "SignOut" fragment result.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import accounts.AccountsClickListener
import app.binding.MenuFragmentBinding
import app.ui.listeners.AccountInfoClickListener
import app.ui.listeners.ConfigUserAboutClickListener
import app.ui.listeners.DictionarySettingClickListener
import app.ui.listeners.FunctionObserver
import app.ui.listeners.OpenIntentClickListener
import app.ui.listeners.SignOutResultListener
import app.ui.listeners.StateUpdater
import config.ApiConfig
import intents.IntentFactory
import jp.telnovik.smpapp.ejje.R
import viewmodel.DiagnosticTestViewModel

/**
 * The config menu of a member: account info, preference, login state, logout, about, help,
 * inquiry and history. A chosen item shows in the child container under the tag "child".
 */
class ConfigUserFragment : ConfigMenuFragment() {

    companion object {
        const val TAG = "ConfigUserFragment"
        const val HELP_URL = "https://help.example/"

        /** The account-info page; the preference page below. Both load with pid and ppw. */
        @JvmField
        val ACCOUNT_INFO_KEY = ApiConfig.serviceUrl("accounts") + "account-info"

        @JvmField
        val PREFERENCE_KEY = ApiConfig.serviceUrl("accounts") + "preference"
    }

    /**
     * Set in onCreateView; childContainerId reads it, so showChild must not run before the view
     * exists.
     */
    lateinit var binding: MenuFragmentBinding

    /**
     * Held as the lazy delegate itself, so the view model is reached through value.
     */
    @JvmField
    val viewModel = activityViewModels<DiagnosticTestViewModel>()

    override fun childContainerId() = binding.containerLayout.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_user, container, false)
        binding.subtitleView.setOnClickListener(AccountInfoClickListener(this))
        binding.actionView.setOnClickListener(DictionarySettingClickListener(this))
        binding.footerView.setOnClickListener(AccountsClickListener(this, 1))
        binding.titleView.setOnClickListener(ConfigUserAboutClickListener(this))
        // The help row is hidden when no app can open the help page.
        val helpIntent = IntentFactory.create(this, HELP_URL)
        binding.valueView.isVisible = helpIntent != null
        // With no intent the listener is set to null, so the hidden row has no click handler
        // either.
        binding.valueView.setOnClickListener(helpIntent?.let { OpenIntentClickListener(this, it) })
        binding.tertiaryView.setOnClickListener { showChild(InquiryConfigFragment()) }
        binding.secondaryView.setOnClickListener { showChild(HistoryConfigFragment()) }
        // Observed with viewLifecycleOwner, so the observer goes away with the view and is added
        // again on each onCreateView.
        viewModel.value.status.observe(viewLifecycleOwner, FunctionObserver(StateUpdater(this, 0)))
        // The sign-out dialog answers on the fragment manager that shows it.
        setFragmentResultListener("SignOut", SignOutResultListener(this))
        setHasOptionsMenu(true)
        return binding.root
    }
}
