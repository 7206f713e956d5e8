/*
 * Click listener with two outcomes. If the search edit text has focus, focus is requested for the
 * header layout instead. Otherwise the click is forwarded to the fragment's onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;
import app.binding.DictionarySearchBaseBinding;

public final class SearchBarClickListener implements View.OnClickListener {
    public final DictionarySearchBaseBinding binding;
    public final DictionaryFragment fragment;

    public SearchBarClickListener(DictionaryFragment fragment, DictionarySearchBaseBinding binding) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (binding.searchEditText.isFocused()) {
            binding.headerLayout.requestFocus();
        } else {
            fragment.onBackPressed();
        }
    }
}
