/*
 * Callback that, given a non-null integer, refreshes the sentence list of a SentenceTabFragment;
 * the integer's value itself is never read.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import app.binding.ResultListBinding;
import kotlin.jvm.functions.Function1;
import jp.telnovik.smpapp.ejje.ui.SentenceTabFragment;

public final class AdapterRefresher implements Function1<Integer, Unit> {
    public final SentenceTabFragment owner;

    public AdapterRefresher(SentenceTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Integer input) {
        if (input == null) {
            return Unit.INSTANCE;
        }
        RecyclerView rl;
        ResultListBinding resultListBinding = owner.binding;
        RecyclerView.Adapter sentenceAdapter; 
        // The binding or its result list may be null, for example before the view exists; either
        // case leaves the adapter null and nothing is refreshed.
        if(resultListBinding != null && (rl = resultListBinding.resultList) != null) {
	        sentenceAdapter = rl.getAdapter();
	    	} else {
	    		sentenceAdapter = null;
	    	}
	    	SentenceTabFragment.SentenceAdapter refreshable = null;
	    	// Only a SentenceTabFragment.SentenceAdapter is refreshed; any other adapter type, or
	    	// no adapter, is skipped without error.
	    	if(sentenceAdapter instanceof SentenceTabFragment.SentenceAdapter) {
	    		refreshable = (SentenceTabFragment.SentenceAdapter)sentenceAdapter;
	    	}
	       
        if (refreshable != null) {
            refreshable.refreshItems();
        }
		return Unit.INSTANCE;
    }
}
