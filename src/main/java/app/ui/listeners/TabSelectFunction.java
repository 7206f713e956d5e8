/*
 * Callback that selects the dictionary tab matching a SearchTab. The enum's ordinal is used as the
 * tab index, and null falls back to the first tab.
 */
package app.ui.listeners;

import android.view.View;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import app.binding.DictionarySearchBaseBinding;
import kotlin.jvm.functions.Function1;
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment;

public final class TabSelectFunction implements Function1<SearchTab, Unit> {
	public final DictionaryFragment owner;

	public TabSelectFunction(DictionaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public final Unit invoke(SearchTab tab) {
		SearchTab[] tabs = DictionaryFragment.tabs;
		int position = tab != null ? tab.ordinal() : 0;
		DictionarySearchBaseBinding binding = owner.binding;
		// Without a binding nothing happens. getTabAt returns null for an index past the last tab,
		// and that case is skipped as well.
		if (binding != null) {
			binding.logoImage.setVisibility(View.VISIBLE);
			TabLayout.Tab t = binding.tabLayout.getTabAt(position);
			if (t != null) {
				t.select();
			}
		}
		return Unit.INSTANCE;
	}
}
