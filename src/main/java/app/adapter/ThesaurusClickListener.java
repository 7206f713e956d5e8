/*
 * Click listener with three behaviours chosen by the type code. Type 0 passes a lemma to a history
 * adapter's word callback, and type 1 starts an activity from an about fragment. Any other value,
 * which the two-argument constructor sets as 2, returns the lemma to the thesaurus detail
 * fragment's parent as an activity result and logs the press.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.wordlist.FragmentCallback;
import jp.telnovik.smpapp.ejje.ui.AboutFragment;
import jp.telnovik.smpapp.ejje.ui.ThesaurusDetailFragment;
import speaker.AnalyticsLogger;

public final class ThesaurusClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                HistoryAdapter adapter1 = (HistoryAdapter)this.target;
                // Types 0 and 2 expect a String payload, type 1 an Intent.
                String lemma1 = (String)payload;
                FragmentCallback callback1 = adapter1.wordStore;
                if (callback1 != null)
                {
                    callback1.invoke(lemma1);
                }
                break;
            case 1:
                AboutFragment fragment2 = (AboutFragment)this.target;
                Intent intent2 = (Intent)payload;
                Context activity2 = fragment2.getActivity();
                if (activity2!=null) activity2.startActivity(intent2);

                break;
            default:
                String lemma3 = (String)payload;
                ThesaurusDetailFragment fragment3 = (ThesaurusDetailFragment)this.target;
                Intent intent = new Intent();
                // The parent reads the lemma back under the extra key "lemma".
                intent.putExtra("lemma", lemma3);
                Fragment parent = fragment3.getParentFragment();
                if (parent!=null) {
                    Integer code = fragment3.getRequestCode();
                    // The result goes straight to the parent fragment with RESULT_OK.
                    // requestCode falls back to -1 when unset. Without a parent the result is
                    // dropped, but it is still logged.
                    parent.onActivityResult(code!=null?code:-1, Activity.RESULT_OK, intent);
                }
                AnalyticsLogger.logButtonPressed(view.getContext(), "dictionary.thesaurus.detail.related.word");

        }
    }



    /**
     * Fixes type 2, the related-word branch, with the lemma as payload and the detail fragment as
     * target.
     */
    public ThesaurusClickListener(String lemma, ThesaurusDetailFragment fragment)
    {
        type = 2;
        payload = lemma;
        target = fragment;

    }

    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * General constructor; the target's class must match the branch the type selects.
     */
    public ThesaurusClickListener(int i, Object host, Object o)
    {
        type = i;
        this.target = host;
        this.payload = o;

    }


}
