/*
 * Zero-argument callback with two behaviours picked by kind. Kind 0 builds layout params for a
 * ThesaurusDetailFragment row; any other kind shows the static state of a
 * DictionaryWordListFragment's audio player and returns Unit, so callers get different return
 * types.
 */
package app.ui.listeners;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jp.telnovik.smpapp.ejje.ui.DictionaryWordListFragment;
import jp.telnovik.smpapp.ejje.ui.ThesaurusDetailFragment;

public final class MarginParamsSupplier implements Function0 {
	public final int kind;
    public final BackNavigationFragment owner;

    public MarginParamsSupplier(BackNavigationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

	@Override
    public final Object invoke() {
        	switch (kind) {
        	case 0 :
        	ThesaurusDetailFragment a = (ThesaurusDetailFragment)  owner;
        	// Width -1 is MATCH_PARENT and the height is the item margin, with only a left margin;
        	// e.g. itemMargin 8 and relativeWardMargin 16 give a full-width view 8 pixels high,
        	// indented by 16.
        	ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, a.itemMargin);
            layoutParams2.setMargins(a.relativeWardMargin, 0, 0, 0);
            return layoutParams2;
        	default :
        		DictionaryWordListFragment b = (DictionaryWordListFragment) owner;
        		b.getAudioPlayer().showStatic();
        		     
        }
        
        return Unit.INSTANCE;
    }
}
