/*
 * Kotlin no-argument callback that moves focus to the root view of the enclosing
 * DictionaryFragment's binding, but only when the given QueryHistoryFragment's parent is a
 * DictionaryFragment. It always returns Unit, so the caller cannot tell whether focus moved.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;
import jp.telnovik.smpapp.ejje.ui.QueryHistoryFragment;
import androidx.databinding.ViewDataBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusSearchBarAction implements Function0<Unit> {
    public final QueryHistoryFragment fragment;

    public FocusSearchBarAction(QueryHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // A null parent, or a parent of any other fragment type, leaves dictionaryFragment null
        // and nothing is focused.
        Fragment parentFragment = fragment.getParentFragment();
        DictionaryFragment dictionaryFragment;
        if (parentFragment instanceof DictionaryFragment) {
            dictionaryFragment = (DictionaryFragment) parentFragment;
        } else {
            dictionaryFragment = null;
        }
        if (dictionaryFragment != null) {
            // The binding and its root are each null-checked, so a missing one makes the call a
            // no-op instead of throwing.
            ViewDataBinding binding = dictionaryFragment.binding;
            if (binding != null) {
                View view = binding.getRoot();
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
