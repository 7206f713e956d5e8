/*
 * Click listener with two behaviours chosen by the type code. Type 0 passes a lemma to a history
 * adapter's word callback, and any other value starts an activity from an about fragment using a
 * prepared intent.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.wordlist.FragmentCallback;
import jp.telnovik.smpapp.ejje.ui.AboutFragment;

public final class FragmentActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HistoryAdapter adapter = (HistoryAdapter)this.target;
                // The payload must be a String here and an Intent in the default branch, or the
                // cast throws.
                String lemma = (String)payload;
                FragmentCallback callback = adapter.wordStore;
                if (callback != null) {
                    callback.invoke(lemma);
                }
                break;
            default:
                AboutFragment fragment = (AboutFragment)this.target;
                Intent intent = (Intent)payload;
                // getActivity returns null once the fragment is detached, and then the intent is
                // not started.
                Context activity = fragment.getActivity();
                if (activity!=null) activity.startActivity(intent);
        }
    }



    public FragmentActionClickListener(int type, Object target, Object payload)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public final int type;
    public final Object target;
    public final Object payload;



}
