/*
 * Sends a history row's lemma and its adapter position to the adapter's delete action when the
 * row's control is tapped.
 */
package app.adapter;

import android.view.View;

import app.ui.listeners.HistoryDeleteAction;

public final class RelatedWordClickListener implements View.OnClickListener {

    public final HistoryAdapter host;
    public final String lemma;
    /**
     * The position is the value captured when this listener was built, not one re-read at click
     * time.
     */
    public final int position;

    public RelatedWordClickListener(HistoryAdapter host, String lemma, int position) {
        this.host = host;
        this.lemma = lemma;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HistoryDeleteAction listener = host.listener;
        if (listener!=null) {
            listener.invoke(lemma, position);
        }
    }
}
