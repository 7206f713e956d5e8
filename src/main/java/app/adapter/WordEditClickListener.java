/*
 * On a tap on a word list entry's edit control, passes the word's seqId to the adapter's header
 * listener and logs the press.
 */
package app.adapter;

import android.view.View;

import app.wordlist.FragmentCallback;
import jp.telnovik.smpapp.ejje.model.WordListResponse;
import speaker.AnalyticsLogger;

public final class WordEditClickListener implements View.OnClickListener {

    public final WordListAdapter host;
    public final WordListResponse.Word word;

    public WordEditClickListener(WordListAdapter host, WordListResponse.Word word) {
        this.host = host;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        FragmentCallback listener = host.getHeaderListener();
        // The listener is fetched on each click; when it is null only the log call runs.
        if (listener!=null) listener.invoke(word.getSeqId());
        // Logging happens whether or not a listener was set.
        AnalyticsLogger.logButtonPressed(view.getContext(), "dictionary.uwl.edit");
    }
}
