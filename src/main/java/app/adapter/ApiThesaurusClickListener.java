/*
 * Forwards a tap on a thesaurus row to the adapter's listener, passing the item that was bound
 * when this listener was created.
 */
package app.adapter;

import android.view.View;

import app.ui.listeners.ThesaurusLoadedCallback;
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus;

public final class ApiThesaurusClickListener implements View.OnClickListener {

    public final ThesaurusAdapter host;
    public final DictionaryThesaurus.ApiThesaurus item;

    public ApiThesaurusClickListener(ThesaurusAdapter host, DictionaryThesaurus.ApiThesaurus item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter at click time, so one set after binding still gets
        // the tap; with none set the tap does nothing.
        ThesaurusLoadedCallback listener = host.listener;
        if (listener!=null) listener.invoke(item);

    }
}
