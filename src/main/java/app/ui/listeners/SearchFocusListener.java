/*
 * Focus listener for a view in a FolderListFragment. It logs an analytics event each time the view
 * gains focus; losing focus logs nothing.
 */
package app.ui.listeners;

import android.view.View;

import speaker.AnalyticsLogger;
import jp.telnovik.smpapp.ejje.ui.FolderListFragment;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final FolderListFragment owner;

    public SearchFocusListener(FolderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        if (hasFocus) {
            AnalyticsLogger.logEvent(owner.getActivity(), "dictionary.uwl.folder.list.search");

        }
    }
}
