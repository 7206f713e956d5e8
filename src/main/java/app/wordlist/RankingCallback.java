/*
 * Holds an untyped target whose class must match kind, since invoke casts it without checks and a
 * mismatch throws ClassCastException.
 */
package app.wordlist;

import androidx.fragment.app.DialogFragment;

import jp.telnovik.smpapp.ejje.model.ApiResponse;
import jp.telnovik.smpapp.ejje.model.VtRankingResponse;
import jp.telnovik.smpapp.ejje.ui.VocabularyTestRankingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RankingCallback implements Function1 {
    public final int kind;
    public final Object target;

    public RankingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0 marks a loader's registration as failed; any other kind hands a ranking response to the fragment
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // The response is ignored here; the loader's state becomes FAILED whatever it
                // contains.
                BaseWordLoader loader = (BaseWordLoader) target;
                loader.stateLiveData.setValue(GroupWordLoader.State.FAILED);
                return Unit.INSTANCE;
            }
            default: {
                VocabularyTestRankingFragment vocabularyTestRankingFragment = (VocabularyTestRankingFragment) target;
                // The ranking is stored before refreshRanking runs, so the refresh reads the new
                // value, which is null when the response had none.
                vocabularyTestRankingFragment.rankingResponse = (VtRankingResponse) ((ApiResponse) obj).getValue();
                DialogFragment progressDialog = vocabularyTestRankingFragment.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                vocabularyTestRankingFragment.refreshRanking();
                return Unit.INSTANCE;
            }
        }
    }
}
