/*
 * Shows a loaded thesaurus entry. The entry is always stored in the tab's view model first. Only
 * when the tab sits inside a DictionaryFragment that has a binding is the ThesaurusDetailFragment
 * popup added, on a back stack entry named thesaurus, and the app bar hidden.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment
import jp.telnovik.smpapp.ejje.ui.ThesaurusDetailFragment
import jp.telnovik.smpapp.ejje.ui.ThesaurusTabFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus

class ThesaurusLoadedCallback(
    val fragment: ThesaurusTabFragment,
) : (DictionaryThesaurus.ApiThesaurus) -> Unit {
    override fun invoke(thesaurus: DictionaryThesaurus.ApiThesaurus) {
        fragment.viewModel.thesaurus.thesaurus = thesaurus
        val parent = fragment.parentFragment
        val dictFragment = parent as? DictionaryFragment
        if (dictFragment != null) {
            val helper = dictFragment.transitionHelper
            // Resets the transition at once, with zero duration.
            helper?.animateReset(0L)
            val binding = dictFragment.binding
            if (binding != null) {
                var detail = dictFragment.tagDetailFragment
                // An existing detail fragment is reused, and a new one gets request code 5.
                if (detail == null) {
                    detail = ThesaurusDetailFragment()
                    detail.setArguments(Bundle().apply { putInt("REQUEST", 5) })
                }
                // Skipping an already-added fragment avoids adding it twice and pushing a second
                // back stack entry.
                if (!detail.isAdded) {
                    val fm = dictFragment.childFragmentManager
                    fm.beginTransaction().apply {
                        addToBackStack("thesaurus")
                        add(binding.popupContainer.id, detail, "tagDetail")
                        commit()
                    }
                }
                dictFragment.tagDetailFragment = detail
                binding.appBarLayout.visibility = View.GONE
            }
        }
    }
}
