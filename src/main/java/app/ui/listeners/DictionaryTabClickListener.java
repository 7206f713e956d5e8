/*
 * Handles a click by switching the footer's selected tab to DICTIONARY. It then sets the
 * dictionary view model's tab and puts the stored word into that view model's search text.
 */
package app.ui.listeners;

import android.view.View;

import viewmodel.TabNavigator;
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel;

public final class DictionaryTabClickListener implements View.OnClickListener {
    public final SearchHistoryFragment tabs;
    public final String word;

    public DictionaryTabClickListener(SearchHistoryFragment tabs, String word) {
        this.tabs = tabs;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        // The footer tab is set first. The word is written to the search text last, after the view
        // model's tab is already SearchTab.DICTIONARY.
        tabs.getFooterViewModel().getSelectedTab().setValue(TabNavigator.TabKind.DICTIONARY);
        DictionaryViewModel vm = tabs.getDictionaryViewModel();
        vm.getTab().setValue(SearchTab.DICTIONARY);
        vm.getSearchText().setValue(word);
    }
}
