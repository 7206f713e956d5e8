/*
 * Sends a selected word to the dictionary, in a way chosen by caseId. With 0, a non-null String is
 * searched directly in a DictionaryFragment. Any other caseId takes a WordListResponse.Word from a
 * GroupWordListFragment. It posts the dictionary tab and the word's lemma to dictionaryViewModel,
 * then selects the dictionary item in the bottom navigation.
 */
package app.ui.listeners

import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.WordListResponse
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment

class WordSelectCallback(
    private val owner: BaseFragment,
    private val caseId: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when (caseId) {
            0 -> {
                val fragment = owner as DictionaryFragment
                if (it != null) {
                    val word = it as String
                    fragment.performSearch(word, true)
                }
            }
            else -> {
                val fragment = owner as GroupWordListFragment
                val word = it as WordListResponse.Word
                val viewModel = fragment.dictionaryViewModel
                with(viewModel) {
                    tab.postValue(SearchTab.DICTIONARY)
                    searchText.postValue(word.lemma)
                }
                // postValue delivers later, on the main thread, so the tab switch can happen
                // before observers see the new values. If there is no activity or no
                // R.id.navigation view, the switch is skipped.
                fragment.getActivity()?.findViewById<BottomNavigationView>(R.id.navigation)?.setSelectedItemId(
                    R.id.navigation_dictionary
                )
            }
        }
    }
}
