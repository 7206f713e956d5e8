/*
 * One callback acting on three targets by mode. Mode 1 runs a search in a QueryHistoryFragment's
 * parent DictionaryFragment. Mode 0 stores a response value in a WordApiClient's LiveData. Any
 * other mode opens a WordEditFragment for one word inside a GroupWordListFragment.
 */
package app.wordlist

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment
import jp.telnovik.smpapp.ejje.ui.QueryHistoryFragment
import jp.telnovik.smpapp.ejje.ui.WordEditFragment
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment

class FragmentCallback(
    val target: Any,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            1 -> {
                (target as QueryHistoryFragment).let {
                    (it.parentFragment as? DictionaryFragment)?.run {
                        binding?.root?.requestFocus()
                        performSearch((p1 as String), true)
                    }
                }
            }

            0 -> {
                ((target as WordApiClient).context as MutableLiveData<Any?>).value = (p1 as ApiResponse<*>).value
            }
            else -> {
                (target as GroupWordListFragment).let {
                    val groupId = it.groupIdStr
                    val editFragment = WordEditFragment().apply {
                        arguments = Bundle().apply {
                            putInt("REQUEST", 2)
                            putString("groupIdStr", groupId)
                            putLong("seqId", (p1 as Long))
                        }
                    }
                    if (!editFragment.isAdded) {
                        // The back-stack entry lets Back pop the editor. It goes into
                        // childFragmentContainer under the tag editWord, and the list fragment
                        // keeps it in editFragment.
                        val transaction = it.childFragmentManager.beginTransaction()
                        transaction.addToBackStack(null)
                        transaction.add(
                            it.binding.childFragmentContainer.id,
                            editFragment,
                            "editWord"
                        )
                        transaction.commit()
                    }
                    it.editFragment = editFragment
                }
            }
        }
    }
}
