/*
 * Shows an account page in a WebView and closes itself when the user backs out or when the loaded
 * page is a maintenance notice. onCreateView inflates the layout, keeps any saved bundle and turns
 * off form saving. onStart then installs a cookie handler, a JavaScript bridge and the page
 * callbacks, and either restores the saved WebView state or loads the url argument with pid and
 * ppw query parameters. The page callbacks strip the query from each URL with QUERY_PATTERN and
 * compare the result with targetUrl to show or dismiss a progress dialog. onSaveInstanceState
 * writes the WebView state back so the next onCreateView can pick it up.
 */
package jp.telnovik.smpapp.ejje.ui

import credentials.ApiCredentials
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.binding.WebBindingBase
import config.ApiConfig
import viewmodel.FooterSpec
import android.widget.Toast
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.regex.Pattern
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ProgressDialogFragment
import webview.CustomWebChromeClient
import webview.PageErrorWebViewClient
import app.wordlist.WordListViewModel

/**
 * アカウント情報をWebViewで表示する画面。
 */
class AccountInfoFragment : BackNavigationFragment<ConfigFragment.ConfigCallback>(), BackHandler {

    /**
     * Bundle handed to onCreateView; when it is non-null, onStart restores the WebView from it
     * instead of loading the url argument.
     */
    private var savedState: Bundle? = null

    /**
     * URL argument without its query. It is set only on a fresh load, so after a state restore it
     * stays null and no loading dialog appears.
     */
    private var targetUrl: String? = null

    /**
     * Most recent dialog shown by onPageStarted; onPageFinished dismisses whichever dialog this
     * holds at that moment.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Activity-scoped view model, used to refetch groups when a page whose URL starts with
     * ConfigUserFragment.PREFERENCE_KEY finishes loading.
     */
    private val viewModel by activityViewModels<WordListViewModel>()

    private lateinit var binding: WebBindingBase

    /**
     * Back always closes the screen through finishWithResult and returns true to report the event
     * as handled.
     */
    override fun onBackPressed(): Boolean {
        finishWithResult()
        return true
    }

    /**
     * ヘッダー情報を取得します。
     * @return ヘッダー情報。
     */
    override fun getActionBarConfig(): FooterSpec.FooterInfo {
        // A missing or null title argument falls back to the config footer title.
        val title = arguments?.getString("title") ?: getString(R.string.footer_config_title)
        return FooterSpec.FooterInfo(title = title, type = FooterSpec.FooterType.CONFIG)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept for onStart, which runs after this and decides between a restore and a fresh load.
        savedState = savedInstanceState
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_info, container, false, null)
        binding.webView.apply {
            // Clear saved form data.
            clearFormData()

            // Stop saving form data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.saveFormData = false
            } else {
                settings.saveFormData = false
            }
        }
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Back/Up button
        when (item.itemId) {
            // The home (Up) button closes the screen the same way Back does; every other item goes
            // to the superclass.
            android.R.id.home -> {
                finishWithResult()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView history goes into the same bundle that onCreateView later receives as
        // savedInstanceState.
        binding.webView.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()
        // cookie manager
        val cm = CookieManager()
        // java.net.CookieHandler.setDefault is process-wide, so each onStart replaces the default
        // handler with a fresh manager that accepts every cookie.
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        java.net.CookieHandler.setDefault(cm)
        val htmlViewInterface = HtmlViewInterface()
        // A maintenance page closes the screen with a notice.
        htmlViewInterface.setOnHtmlViewed { html ->
            if (HtmlViewInterface.isMaintenanceMode(html)) activity?.runOnUiThread {
                // JavaScript bridge calls arrive off the UI thread, so the toast and the closing
                // are posted with runOnUiThread. Nothing happens if the activity is already gone.
                Toast.makeText(activity, R.string.maintenance_msg, Toast.LENGTH_SHORT).show()
                finishWithResult()
            }
        }
        binding.webView.apply {
            // Registered under the name HtmlViewer so the script injected in onPageFinished can
            // reach it.
            addJavascriptInterface(htmlViewInterface, "HtmlViewer")
            webViewClient = object : PageErrorWebViewClient() {
                override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                    super.onPageStarted(view, url, bitmap)
                    url + " を読み込みます"
                    // URL without its query
                    val host = QUERY_PATTERN.matcher(url).replaceFirst("")

                    // Show dialog if targetURL
                    if (host == targetUrl && isAdded) {
                        // isAdded guards getString and childFragmentManager, which need the
                        // fragment to be attached. For a url argument ending in /account, the
                        // loaded /account?pid=..&ppw=.. strips back to it, so the dialog shows.
                        val message = getString(R.string.loading)
                        val bundle = Bundle()
                        bundle.putString("message", message)
                        bundle.putInt("progressVisible", View.VISIBLE)
                        val dialog = ProgressDialogFragment()
                        dialog.arguments = bundle
                        progressDialog = dialog
                        dialog.show(childFragmentManager, "progress")
                    }
                }

                // Hook page loading for changing layout of page
                override fun onPageFinished(view: WebView, url: String) {
                    // After the base handling, a javascript: URL sends the page body back through
                    // the HtmlViewer bridge, whose listener set in onStart checks it for
                    // maintenance.
                    super.onPageFinished(view, url)
                    // Trick to get html source
                    view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);")
                    // URL without its query
                    val host = QUERY_PATTERN.matcher(url).replaceFirst("")

                    // Dismiss dialog if targetURL
                    if (host == targetUrl) {
                        // Does nothing when no dialog was shown, for example when onPageStarted
                        // ran while the fragment was not added.
                        progressDialog?.dismiss()
                    }
                    // Case-sensitive prefix check. On a match, the groups are refetched through
                    // the shared view model, but only while an activity is attached.
                    if (url.startsWith(ConfigUserFragment.PREFERENCE_KEY, false)) {
                        activity?.let {
                            viewModel.events.fetchGroups(it)
                        }
                    }
                }

                @SuppressLint("WebViewClientOnReceivedSslError")
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Accepts any certificate in the local environment.
                    if (ApiConfig.environment == ApiConfig.ApiEnvironment.Local) {
                        handler?.proceed()
                    } else {
                        super.onReceivedSslError(view, handler, error)
                    }
                }
            }
            webChromeClient = CustomWebChromeClient()
        }
        binding.webView.apply {
            // onStart runs every time the screen returns to the foreground. Each time, the cache
            // is cleared, and without saved state the page is loaded again.
            clearCache(true)
            settings.javaScriptEnabled = true
            val state = savedState
            if (state != null) {
                restoreState(state)
            } else {
                val credentials = ApiCredentials()
                arguments?.also {
                    it.getString("url")?.also { url ->
                        targetUrl = url
                        // targetUrl keeps the bare URL so that the query-stripped page URLs can be
                        // compared with it. Without a url argument, nothing is loaded.
                        loadUrl("$url?pid=${credentials.pid}&ppw=${credentials.ppw}")
                    }
                }
            }
        }
    }

    /**
     * 画面を生成します。
     */
    object AccountInfoFactory {
        /**
         * @param title
         * @param url
         * @return
         */
        @JvmStatic
        fun newInstance(title: String?, url: String) = AccountInfoFragment().also { fragment ->
            val args = Bundle()
            // REQUEST is stored as 1, next to the title and url that getActionBarConfig and
            // onStart read later.
            args.putInt("REQUEST", 1)
            args.putString("title", title)
            args.putString("url", url)
            fragment.arguments = args
        }
    }
    /**
     * QUERY_PATTERN removes an optional slash, the question mark and everything after it. It needs
     * at least one character after the question mark, so a URL ending in a bare ? is left
     * unchanged.
     */
    companion object {
        /**
         * URLのクエリ部分に一致します。
         */
        @JvmField
        val QUERY_PATTERN: Pattern = Pattern.compile("/?[?].+$")
    }
}
