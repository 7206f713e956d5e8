/*
 * One-argument callback for a word-list search result that expects an ApiResponse. On response
 * code 1, it replaces the fragment adapter's words with the returned list and refreshes the
 * adapter. On any other code, it shows the response's action message in a cancelable dialog with
 * an OK button. A missing value, list, adapter or message stops it at that step, and it always
 * returns Unit.
 */
package app.ui.listeners;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse;
import jp.telnovik.smpapp.ejje.ui.WordListSearchFragment;
import app.adapter.SearchWordListAdapter;

public final class SearchWordListCallback implements kotlin.jvm.functions.Function1 {
    public final WordListSearchFragment fragment;
    public final FragmentActivity context;

    public SearchWordListCallback(WordListSearchFragment fragment, FragmentActivity context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o) {
        // A non-ApiResponse argument throws ClassCastException here, and a null argument fails at
        // getResponseCode.
        ApiResponse response = (ApiResponse) o;
        if (response.getResponseCode() == 1) {
            SearchWordListResponse value = (SearchWordListResponse) response.getValue();
            if (value != null) {
                List<SearchWordListResponse.Word> wordList = value.getWordList();
                if (wordList != null) {
                    SearchWordListAdapter adapter = fragment.getAdapter();
                    if (adapter != null) {
                        // Clearing and then adding all replaces the list contents in place; an
                        // empty returned list leaves the adapter empty. notifyDataSetChanged is
                        // needed because the list was mutated directly, not through the adapter.
                        adapter.getWords().clear();
                        adapter.getWords().addAll(wordList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Even on the non-1 path, the value is cast to SearchWordListResponse, and the message
            // is read from it.
            SearchWordListResponse value = (SearchWordListResponse) response.getValue();
            if (value != null) {
                String actionMsg = value.getActionMsg();
                if (actionMsg != null) {
                    // The dialog uses the activity given at construction. The OK button has a null
                    // listener, so pressing it only dismisses the dialog.
                    new AlertDialog.Builder(context)
                            .setMessage(actionMsg)
                            .setCancelable(true)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}
