/*
 * One click listener serves three targets, picked by the type code given at construction. Type 0
 * asks a history adapter's action to focus the search bar, type 1 opens the selected diagnostic
 * test, and any other value shows a delete confirmation dialog on a word edit fragment and logs
 * the press.
 */
package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.listeners.FocusSearchBarAction;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.SysConfType;
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment;
import jp.telnovik.smpapp.ejje.ui.WordEditFragment;
import jp.telnovik.smpapp.ejje.ui.dialog.MessageDialog;
import speaker.AnalyticsLogger;

public final class DialogClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The target is cast to the class that matches the type, so a mismatched pair throws
        // ClassCastException on the first tap.
        switch (type) {
            case 0:
                HistoryAdapter adapter = (HistoryAdapter)target;
                FocusSearchBarAction action = adapter.historyListener;
                if (action!=null) action.invoke();
                break;
            case 1:
                DiagnosticTestFragment fragment2 = (DiagnosticTestFragment)target;
                SysConfType conf = DiagnosticTestFragment.sysConfig;
                fragment2.openSelectedTest();
                break;
            default:
                WordEditFragment fragment3 = (WordEditFragment)target;
                MessageDialog msgDialog = MessageDialog.Companion.newInstance(
                        4,
                        R.string.wordlist_edit_delete_title2,
                        null,
                        R.string.wordlist_edit_delete_message2,
                        R.string.delete,
                        -1
                );
                // The dialog is shown through the fragment's child manager under the tag
                // "deleteMessageDialog".
                FragmentManager fm = fragment3.getChildFragmentManager();
                msgDialog.show(fm, "deleteMessageDialog");
                AnalyticsLogger.logButtonPressed(view.getContext(), "dictionary.uwl.edit.delete");
        }
    }

    public DialogClickListener(Object target, int type )
    {
        this.type = type;
        this.target = target;

    }

    /**
     * Type 0 expects a HistoryAdapter target, 1 a DiagnosticTestFragment, and any other value a
     * WordEditFragment.
     */
    public final int type;
    public final Object target;
}
