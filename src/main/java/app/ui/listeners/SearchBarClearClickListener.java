/*
 * Clear-button handler: it logs an analytics event, then clears the search bar. If the edit text
 * did not already have focus, it focuses the edit text and asks the input method to show the
 * keyboard.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;
import app.binding.DictionarySearchBaseBinding;
import speaker.AnalyticsLogger;

public final class SearchBarClearClickListener implements View.OnClickListener {
    public final DictionaryFragment fragment;
    public final DictionarySearchBaseBinding binding;

    public SearchBarClearClickListener(DictionaryFragment fragment, DictionarySearchBaseBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        // There are two logging paths. When searchState holds true, a plain button-press event is
        // logged. Otherwise a dictionary event is logged whose name ends with "after" or "before"
        // depending on searchActive, e.g. searchActive true gives "searchbar.clear.after".
        if (fragment.searchState.getValue()) {
            AnalyticsLogger.logButtonPressed(fragment.getActivity(), "dictionary.top.searchbar.clear");
        } else {
            String type = fragment.searchActive ? "after" : "before";
            AnalyticsLogger.logDictionaryEvent(
                    fragment.getActivity(),
                    fragment.getSearchType(),
                    "searchbar.clear.".concat(type)
            );
        }
        // Logging runs before clear is called, so the event reads searchActive and searchState as
        // they were before clearing.
        fragment.searchBar.clear("", true);
        // ここでエディットがフォーカスを得て、キーボードが表示される
        View edit = binding.searchEditText;
        // When the edit text already has focus, nothing further happens; the keyboard is requested
        // only when focus is newly taken here.
        if (!edit.isFocused()) {
            edit.requestFocus();
            Context context = edit.getContext();
            Object systemService;
            if (context != null) {
                systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            } else {
                systemService = null;
            }
            InputMethodManager manager = null;
            // The instanceof test also covers a null context or service, leaving manager null so
            // showSoftInput is skipped.
            if (systemService instanceof InputMethodManager) {
                manager = (InputMethodManager) systemService;
            }
            if (manager != null) {
                manager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

}
