/*
 * Routes each link a dictionary WebView tries to open to the owning DictionaryWordAdapter's
 * urlClickCallback, whose result decides whether the WebView skips loading it.
 */
package app.adapter

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class DictionaryWebClient(private val owner: DictionaryWordAdapter) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            // The callback's result counts only when it is a Boolean; any other value, or no
            // callback, gives false, so the WebView loads the URL itself.
            return owner.urlClickCallback?.invoke(url) as? Boolean ?: false
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return owner.urlClickCallback?.invoke(url) as? Boolean ?: false
    }
}
