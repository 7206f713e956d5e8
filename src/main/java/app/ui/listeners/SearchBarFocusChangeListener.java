/*
 * Focus-change listener that forwards each gain or loss of focus to the DictionaryFragment's
 * search bar. Only the hasFocus flag is passed; the view whose focus changed is not.
 */
package app.ui.listeners;

import android.view.View;

import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;

public final class SearchBarFocusChangeListener implements View.OnFocusChangeListener {
    public final DictionaryFragment fragment;

    public SearchBarFocusChangeListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.searchBar.onFocusChanged(hasFocus);
    }
}
