/*
 * Shows a WebView page whose URL joins the accounts service URL, the "account-deletion" path and
 * the query string from ApiCredentials. The footer carries a config-type title. Back always
 * finishes the fragment with a result and reports the press as consumed, so back leaves the page
 * rather than stepping through the WebView's history.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.WebPageBinding
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import config.ApiConfig
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import viewmodel.FooterSpec

/**
 * The account-deletion page of the accounts service, in a WebView with pid and ppw.
 */
class AccountDeletionFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    override fun getActionBarConfig() =
        FooterSpec.FooterInfo(R.string.config_account_deletion, type = FooterSpec.FooterType.CONFIG)

    override fun onBackPressed(): Boolean {
        finishWithResult()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: WebPageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_config_account_deletion, container, false)
        // The page is loaded on each view creation, so a recreated view loads it afresh.
        binding.webView.loadUrl(ApiConfig.serviceUrl("accounts") + "account-deletion" + ApiCredentials().queryString())
        return binding.root
    }
}
