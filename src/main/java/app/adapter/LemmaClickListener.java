/*
 * Hands the text currently shown in a concordance row to the adapter's copy callback on tap.
 */
package app.adapter;

import android.view.View;

import app.binding.TextSpanBaseBinding;
import app.ui.listeners.ConcordanceCopyCallback;

public final class LemmaClickListener implements View.OnClickListener {

    public final ConcordanceAdapter host;
    public final WordViewHolder holder;

    public LemmaClickListener(ConcordanceAdapter host, WordViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ConcordanceCopyCallback listener = host.viewHandler;
        if (listener!=null) {
            // The text is read from the holder's binding at click time, so it matches whatever row
            // the holder shows now; String.valueOf turns a null text into "null".
            listener.invoke(String.valueOf(((TextSpanBaseBinding) holder.getBinding()).text));
        }
    }
}
