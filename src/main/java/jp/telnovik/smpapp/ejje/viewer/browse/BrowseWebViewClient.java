package jp.telnovik.smpapp.ejje.viewer.browse;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of the older screens' pages: links open in the same WebView (WebViewClient's
 * own handling); the screens add what they do when a page starts and finishes.
 */
public class BrowseWebViewClient extends WebViewClient {
}
