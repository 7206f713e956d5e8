/*
 * A page's script calls callbackWithHtml, and the one listener set through setOnHtmlViewed
 * receives the text; isMaintenanceMode checks that text for the marker.
 */
package jp.telnovik.smpapp.ejje.viewer.browse

import android.webkit.JavascriptInterface

/**
 * Added to a WebView as "HtmlViewer": the page's script hands its HTML to callbackWithHtml, which
 * passes it on to the listener.
 */
open class HtmlViewInterface {
    fun interface HtmlViewListener {
        fun onHtmlViewed(html: String)
    }

    private var listener: HtmlViewListener? = null

    fun setOnHtmlViewed(listener: HtmlViewListener?) {
        this.listener = listener
    }

    /**
     * Runs on the WebView's script bridge thread, not the main thread. With no listener set, the
     * HTML is dropped.
     */
    @JavascriptInterface
    open fun callbackWithHtml(html: String) {
        listener?.onHtmlViewed(html)
    }

    companion object {
        /**
         * A page served while the service is down for maintenance carries this marker.
         */
        @JvmStatic
        fun isMaintenanceMode(html: String?) = html?.contains("id=\"maintenance\"") == true
    }
}
