/*
 * Keeps exactly the tapped sentence selected in its adapter, clearing the previous selection and
 * redrawing only the rows that changed. It then gives the bound sentence to the adapter's
 * listener.
 */
package app.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.listeners.SentenceSelectedCallback;
import kotlin.collections.CollectionsKt;
import jp.telnovik.smpapp.ejje.model.SentenceListResult;

public final class SentenceClickListener implements android.view.View.OnClickListener {

    public final SentenceAdapter host;
    public final SentenceListResult.Sentence sentence;
    public final int index;

    public SentenceClickListener(SentenceAdapter host, SentenceListResult.Sentence sentence, int index) {
        this.host = host;
        this.sentence = sentence;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SentenceAdapter adapter = host;
        // The list is iterated with no null check, so getSentences has to return a list here.
        ArrayList<SentenceListResult.Sentence> list = adapter.getSentences();
        Iterator iterator = list.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // i starts at zero and only increments, so this trips only on int overflow.
            if ((i < 0)) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            SentenceListResult.Sentence item = (SentenceListResult.Sentence) obj;
            // Example: index 1 with sentences 1 and 3 both selected before redraws rows 1 and 3,
            // leaving only 1 selected.
            if (i == index) {
                item.setSelected(true);
                adapter.notifyItemChanged(i);
            } else if (item.isSelected()) {
                item.setSelected(false);
                adapter.notifyItemChanged(i);
            }
            i++;
        }
        // The listener fires after the selection update, so it sees the new selected state.
        SentenceSelectedCallback listener = adapter.getListener();
        if (listener!=null) listener.invoke(sentence);
    }
}
