package jp.telnovik.smpapp.ejje.viewer.browse;

import android.webkit.WebChromeClient;

/**
 * The WebChromeClient of the older screens' pages: the page's dialogs, titles and progress as
 * WebChromeClient handles them.
 */
public class BrowseWebChromeClient extends WebChromeClient {
}
