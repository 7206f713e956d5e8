/*
 * Passes WebViewClient's page-start and page-finish callbacks to a PageLoadListener fixed at
 * construction. Subclasses such as EjjeWebViewClient override these callbacks and keep the
 * forwarding by calling super.
 */
package jp.telnovik.smpapp.ejje.viewer.browse;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * A BrowseWebViewClient that tells a listener (if any) when a page starts and finishes loading.
 */
public class ListenableWebViewClient extends BrowseWebViewClient {
    public interface PageLoadListener {
        void onPageStarted(WebView view);

        void onPageFinished(WebView view, String url);
    }

    /**
     * May be null; then both callbacks do only the superclass's work.
     */
    private final PageLoadListener listener;

    public ListenableWebViewClient(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Super runs first, so the listener acts after WebViewClient's own handling. The url and
        // favicon are not passed on.
        super.onPageStarted(view, url, favicon);
        if (listener != null) listener.onPageStarted(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) listener.onPageFinished(view, url);
    }
}
