/*
 * Adds each finished word page to the history, then hands every finished page, word page or not,
 * to the parent's listener.
 */
package jp.telnovik.smpapp.ejje.viewer.browse;

import android.webkit.WebView;

import java.util.regex.Pattern;

import jp.telnovik.smpapp.ejje.history.QueryHistory;

/**
 * The dictionary's WebViewClient: each dictionary word page that finishes loading goes first into
 * the search history (query_history.tsv, which the history screen lists).
 */
public class EjjeWebViewClient extends ListenableWebViewClient {
    private static final Pattern WORD_PAGE = Pattern.compile(
            "^http://dictionary\\.example/(sentence/|concordance/|english-thesaurus/)?(total|content)/[^?/]+");

    public EjjeWebViewClient(PageLoadListener listener) {
        super(listener);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url != null && WORD_PAGE.matcher(url).find()) {
            new QueryHistory(view.getContext(), "query_history.tsv").add(url);
        }
        // The history entry is written before super runs, so the listener runs after the entry
        // exists.
        super.onPageFinished(view, url);
    }
}
