/*
 * Passes the search result word bound to a row to the adapter's word click callback on tap.
 */
package app.adapter;

import android.view.View;

import app.dictionary.word.ResultDispatchLambda;
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse;

public final class SearchWordClickListener implements View.OnClickListener {

    public final SearchWordListAdapter host;
    public final SearchWordListResponse.Word word;

    public SearchWordClickListener(SearchWordListAdapter host, SearchWordListResponse.Word word) {
        this.host = host;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        // The callback is fetched on every click, so one set after binding is used, and a null one
        // makes the tap a no-op.
        ResultDispatchLambda callback = host.getWordClickCallback();
        if (callback!=null) {
            callback.invoke(word);
        }
    }
}
