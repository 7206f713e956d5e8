/*
 * Click handler for one dictionary sentence. It joins the English and Japanese text with a
 * newline, asks the fragment's host to copy the result under the sentence submenu label, and logs
 * a copy event.
 */
package app.ui.listeners;

import android.view.View;

import speaker.AnalyticsLogger;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;
import jp.telnovik.smpapp.ejje.ui.SentenceTabFragment;
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence;

public final class SentenceCopyListener implements View.OnClickListener {
    public final DictionarySentence.ApiSentence sentence;
    public final SentenceTabFragment owner;

    public SentenceCopyListener(SentenceTabFragment owner, DictionarySentence.ApiSentence sentence) {
        this.sentence = sentence;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        String text = sentence.getSentencesEn() + "\n" + sentence.getSentencesJa();
        CopyCallback b = (DictionaryFragment.DictionaryHost) owner.callback;
        // With no host callback attached nothing is copied, but the analytics event below is still
        // logged.
        if (b != null) {
            b.copy(R.string.submenu_sentence, text);

        }
        AnalyticsLogger.logEvent(view.getContext(), "dictionary.sentence.copy");

    }
}
