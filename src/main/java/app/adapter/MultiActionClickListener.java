/*
 * Click listener with two behaviours chosen by the type code. Type 0 logs a speaker press and asks
 * the dictionary adapter's audio callback to play the word bound to the row, passing the tapped
 * view. Any other value starts an activity from a guest config fragment.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.binding.DetailBindingBase;
import id.AudioPlayWithViewCallback;
import jp.telnovik.smpapp.ejje.ui.GuestConfigFragment;
import speaker.AnalyticsLogger;

public final class MultiActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DictionaryWordAdapter adapter = (DictionaryWordAdapter)this.target;
                WordViewHolder holder = (WordViewHolder)this.payload;
                // The press is logged even when no audio callback is set.
                AnalyticsLogger.logButtonPressed(view.getContext(), "dictionary.meaning.speaker");
                AudioPlayWithViewCallback callback = adapter.getAudioPlayCallback();
                if (callback != null)
                {
                    // The word is read from the holder's binding at click time, so it reflects the
                    // row the holder currently shows.
                    callback.invoke(view, ((DetailBindingBase)holder.getBinding()).word);
                }
                break;
            default:
                Fragment fragment = (GuestConfigFragment)this.target;
                Intent intent = (Intent)this.payload;
                // A detached fragment returns null here, and then the intent is not started.
                Context activity = fragment.getActivity();
                if (activity != null)
                {
                    activity.startActivity(intent);
                }
        }
    }


    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * The arguments are stored as type, target and payload; the payload must be a WordViewHolder
     * for type 0 and an Intent otherwise.
     */
    public MultiActionClickListener(int callbackType, Object host, Object callback) {
        this.type = callbackType;
        this.target = host;
        this.payload = callback;
    }


}
