package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;
import jp.telnovik.smpapp.ejje.ui.QueryHistoryFragment;
import o1.FocusTarget;

public final class FocusSearchBarAction implements vc.a_2 {
    public final QueryHistoryFragment fragment;

    public FocusSearchBarAction(QueryHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Fragment parentFragment = fragment.getParentFragment();
        DictionaryFragment dictionaryFragment;
        if (parentFragment instanceof DictionaryFragment) {
            dictionaryFragment = (DictionaryFragment) parentFragment;
        } else {
            dictionaryFragment = null;
        }
        if (dictionaryFragment != null) {
            FocusTarget binding = dictionaryFragment.binding;
            if (binding != null) {
                View view = binding.view;
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
        return ic.l_2.a;
    }
}
