/*
 * Shows a server-rendered chart page in a WebView and leaves the screen on back, on up, or when a
 * maintenance page loads. onCreateView inflates the layout and turns off form-data saving.
 * onStart, which runs later, installs a process-wide cookie handler and a JavaScript bridge with
 * page callbacks, then either restores the saved WebView state or loads the chart URL built from
 * the first scope in SysConfType. After each page finishes, its body HTML is sent back through the
 * "HtmlViewer" bridge so a maintenance page can close the screen. A progress dialog covers loading
 * of the chart page, and savedState carries the restored bundle from onCreateView to onStart.
 */
package jp.telnovik.smpapp.ejje.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.binding.WebBaseBinding
import app.ui.listeners.BackHandler
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.ProgressDialogFragment
import config.ApiConfig
import viewmodel.FooterSpec.FooterInfo
import viewmodel.FooterSpec.FooterType
import java.util.regex.Pattern
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.SysConfType
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface
import credentials.ApiCredentials
import webview.CustomWebChromeClient
import webview.PageErrorWebViewClient

class VocabularyTestChartFragment : BackNavigationFragment<DiagnosticTestFragment.DiagnosticTestCallback>(), BackHandler {

    lateinit var binding: WebBaseBinding
    var progressDialog: ProgressDialogFragment? = null
    /**
     * Kept from onCreateView so that onStart can restore the WebView history; it is null on a
     * first launch, which makes onStart load the chart URL instead.
     */
    var savedState: Bundle? = null
    /**
     * Built at construction from the first element of each nested list of a new SysConfType, so it
     * throws if any of those lists is empty; its bc and mc keys, plus its own key when non-null,
     * become query parameters of the chart URL.
     */
    val selectedScope: SysConfType.Bc.Mc.Sc = SysConfType().bcList.first().mcList.first().scList.first()

    /**
     * Returns true to consume the press and leaves through finishWithResult, the same path as the
     * up button.
     */
    override fun onBackPressed() : Boolean {
        finishWithResult()
        return true
    }

    override fun getActionBarConfig() = FooterInfo(R.string.vt_graph_title, type = FooterType.EXAM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        savedState = savedInstanceState
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary_test_chart, container, false)

        with(binding.webView) {
            @Suppress("DEPRECATION")
            clearFormData()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                settings.saveFormData = false
            } else {
                settings.saveFormData = false
            }
        }
        // Needed so that onOptionsItemSelected receives the home (up) item.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finishWithResult()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving can happen when onCreateView has not assigned binding, and reading an unassigned
        // lateinit property would throw UninitializedPropertyAccessException.
        if (::binding.isInitialized) {
            // The WebView writes its back/forward list into the same bundle that onCreateView
            // later stores in savedState for restoreState.
            binding.webView.saveState(outState)
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()
        // This is the java.net default handler used by URLConnection-based code in the process,
        // separate from the WebView's android.webkit cookie store; it is replaced on every
        // onStart.
        val cookieManager = java.net.CookieManager().apply {
            setCookiePolicy(java.net.CookiePolicy.ACCEPT_ALL)
        }
        java.net.CookieHandler.setDefault(cookieManager)
        cookieManager.cookieStore.cookies.toString()

        HtmlViewInterface().apply {
            // A maintenance page closes the screen with a notice.
            setOnHtmlViewed { html ->
                if (HtmlViewInterface.isMaintenanceMode(html)) activity?.runOnUiThread {
                    // JavaScript interface calls arrive on a WebView background thread, so the
                    // toast and finish are posted to the UI thread; when activity is null, nothing
                    // runs.
                    Toast.makeText(activity, R.string.maintenance_msg, Toast.LENGTH_SHORT).show()
                    finishWithResult()
                }
            }
        }.also {jvi -> 
            binding.webView.apply {
                addJavascriptInterface(jvi, "HtmlViewer")
                webViewClient = object : PageErrorWebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // Runs after every page load and passes the body HTML to callbackWithHtml
                        // on the bridge registered above, which feeds the setOnHtmlViewed lambda.
                        view.loadUrl("javascript:window.HtmlViewer.callbackWithHtml(document.body.innerHTML);")
                        // This runs for every finished page, not only the chart page, so any load
                        // that completes closes a dialog shown in onPageStarted; a null dialog is
                        // skipped.
                        progressDialog?.dismiss()
                    }

                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        url + " を読み込みます"
                        // The spinner shows only while the chart page itself loads.
                        if (QUERY_PATTERN.matcher(url).replaceFirst("") == "${ApiConfig.baseUrl()}transition-simple") {
                            // Page callbacks can arrive after the fragment is detached, and
                            // getString and childFragmentManager need an attached fragment.
                            if (this@VocabularyTestChartFragment.isAdded) {
                                val progressMessage = getString(R.string.loading)
                                val bundle = Bundle().apply {
                                    putString("message", progressMessage)
                                    putInt("progressVisible", View.VISIBLE)
                                }
                                progressDialog = ProgressDialogFragment().apply {
                                    arguments = bundle
                                }
                                progressDialog?.show(childFragmentManager, "progress")
                            }
                        }
                    }
                }
                webChromeClient = CustomWebChromeClient()
                // Passing true also clears the disk cache, so each start fetches the pages fresh.
                clearCache(true)
                with(settings) {
                    @Suppress("DEPRECATION")
                    javaScriptEnabled = true
                }
            }
        }
        // A view that already shows a page keeps it and its history.
        if (binding.webView.url != null) return
        if (savedState != null) {
            // Restoring brings back the pages and history saved in onSaveInstanceState without
            // rebuilding the URL.
            binding.webView.restoreState(savedState!!)
        } else {
            // The URL is baseUrl + "transition-simple" + ApiCredentials().queryString() + "&bc=<bc
            // key>&mc=<mc key>", plus "&sc=<key>" only when the scope key is non-null. With keys "a"
            // and "b" and a null sc key, it ends in "&bc=a&mc=b".
            binding.webView.loadUrl(with(StringBuilder()) {
                append("${ApiConfig.baseUrl()}transition-simple")
                append(ApiCredentials().queryString())
                append("&bc=")
                append(selectedScope.bc.key)
                append("&mc=")
                append(selectedScope.mc.key)
                selectedScope.key?.let {
                    append("&sc=$it")
                }
                toString()
            })
        }
  }

    companion object {
        /**
         * Matches from an optional "/" before the first "?" to the end of the string; see its use
         * in onPageStarted.
         */
        val QUERY_PATTERN: Pattern = Pattern.compile("/?[?].+$")
    }

}
