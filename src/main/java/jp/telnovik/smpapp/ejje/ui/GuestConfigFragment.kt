package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.adapter.MultiActionClickListener
import app.binding.MenuBaseBinding
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ChildFragmentClickListener
import intents.IntentFactory
import jp.telnovik.smpapp.ejje.R
import viewmodel.FooterSpec

/**
 * The config menu of a guest: login, about, help, inquiry and history. A chosen item shows in the
 * child container under the tag "child" until it finishes.
 */
class GuestConfigFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    lateinit var binding: MenuBaseBinding

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.footer_config_title, type = FooterSpec.FooterType.CONFIG)

    /**
     * With a child shown, back goes to it and is consumed; otherwise it is not consumed.
     */
    override fun onBackPressed(): Boolean {
        val child = childFragmentManager.findFragmentByTag("child")
        if (child != null && child.isAdded) {
            (child as? BackHandler)?.onBackPressed()
            return true
        }
        return false
    }

    /**
     * A child that finished is removed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showChild(null)
    }

    /**
     * Shows the fragment as the child, or with null removes the child shown.
     */
    fun showChild(fragment: Fragment?) {
        val child = childFragmentManager.findFragmentByTag("child")
        if (fragment == null) {
            child?.let { childFragmentManager.beginTransaction().remove(it).commit() }
            notifyResultReceived()
        } else if (child == null) {
            fragment.arguments = Bundle().apply { putInt("REQUEST", 3) }
            childFragmentManager.beginTransaction().add(binding.childFragmentFrame.id, fragment, "child").commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_guest, container, false)
        binding.loginText.setOnClickListener {
            (callback as? ConfigFragment.ConfigCallback)?.showAccounts()
        }
        binding.aboutText.setOnClickListener(ChildFragmentClickListener(this))
        // The help row is hidden when no app can open the help page.
        val helpIntent = IntentFactory.create(this, ConfigUserFragment.HELP_URL)
        binding.helpText.isVisible = helpIntent != null
        binding.helpText.setOnClickListener(MultiActionClickListener(1, this, helpIntent))
        binding.inquiryText.setOnClickListener { showChild(InquiryConfigFragment()) }
        binding.historyText.setOnClickListener { showChild(HistoryConfigFragment()) }
        setHasOptionsMenu(true)
        return binding.root
    }
}
