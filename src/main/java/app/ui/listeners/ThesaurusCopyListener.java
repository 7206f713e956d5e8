/*
 * Click handler that copies a thesaurus entry: the primary and secondary strings, joined by a
 * newline, go through the host's copy callback under the given label, then a copy event is logged.
 */
package app.ui.listeners;

import android.view.View;

import speaker.AnalyticsLogger;
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;
import jp.telnovik.smpapp.ejje.ui.ThesaurusDetailFragment;

public final class ThesaurusCopyListener implements View.OnClickListener {
    public final String primary;
    public final String secondary;

    public final ThesaurusDetailFragment owner;
    public final String label;

    public ThesaurusCopyListener(ThesaurusDetailFragment owner, String label, String primary, String secondary) {

        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        CopyCallback c = (DictionaryFragment.DictionaryHost) owner.callback;


        // The text is built only when a host is attached; the analytics event is logged either
        // way.
        if (c != null) {
            String c1 = primary + "\n" + secondary;
            c.copy(label, c1);
        }

        AnalyticsLogger.logEvent(view.getContext(), "dictionary.thesaurus.detail.copy");

    }
}
