/*
 * Serves two responses, chosen by the integer passed at construction. With 0, a LoginCheck for a
 * ConfigFragment picks the child screen: ConfigUserFragment for a logged-in user,
 * GuestConfigFragment otherwise. Each of these is created once and cached on the fragment. Any
 * other value takes an ApiResponse of sentences for a WordListSentenceFragment. It marks entries
 * matching the fragment's stored sentence pair as selected, then appends every entry to the
 * adapter. The owner and value are cast without checks, so they must match the branch.
 */
package app.ui.listeners

import android.os.Bundle
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.model.SentenceListResult
import jp.telnovik.smpapp.ejje.ui.ConfigFragment
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment
import jp.telnovik.smpapp.ejje.ui.GuestConfigFragment
import jp.telnovik.smpapp.ejje.ui.WordListSentenceFragment

@Suppress("UNCHECKED_CAST")
class ResponseCallback(
    private val owner: BaseFragment,
    private val binding: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (binding) {
            0 -> {
                val fragment = this.owner as ConfigFragment
                val response = value as LoginCheck?
                val manager = fragment.childFragmentManager

                with(manager.beginTransaction()) {
                    // A null response is treated the same as logged out.
                    if ((response != null) && response.isLogin) {
                        // The cached fragment is reused when present. A new one gets REQUEST 2.
                        val next = fragment.listFragment ?: ConfigUserFragment().apply {
                            arguments = Bundle().apply {
                                putInt("REQUEST", 2)
                            }
                        }
                        // Replace is skipped when the fragment is already added, so a repeated
                        // login check does not rebuild the screen. The transaction is still
                        // committed, just empty.
                        if (!next.isAdded) replace(R.id.childFragment, next, "child")
                        fragment.listFragment = next
                    } else {
                        val next = fragment.folderFragment ?: GuestConfigFragment().apply {
                            arguments = Bundle().apply {
                                putInt("REQUEST", 1)
                            }
                        }
                        if (!next.isAdded) replace(R.id.childFragment, next, "child")
                        fragment.folderFragment = next
                    }
                    // commitAllowingStateLoss lets the swap run even after the host's state is
                    // saved. The cost is that this change can be lost on restore.
                    commitAllowingStateLoss()
                }
            }
            else -> {
                val fragment = this.owner as WordListSentenceFragment
                val response = value as ApiResponse<*>?
                if (response != null) {
                    val result = response.value as SentenceListResult?
                    if (result != null) {
                        val array = result.reibun
                        if (array != null) {
                            // Both texts must equal the fragment's values. With the fragment
                            // holding (A, B), an item (A, B) is marked and an item (A, C) is not.
                            val sameArray = array.filter { item ->
                                (item.firstSentence == fragment.firstSentence)
                                    && (item.secondSentence == fragment.secondSentence)
                            }
                            // map is used only for its side effect. filter keeps the same objects,
                            // so the items inside array itself become selected.
                            sameArray.map { item ->
                                item.isSelected = true
                            }

                            val adapter = fragment.adapter
                            // With no adapter yet, the received sentences are not shown.
                            if (adapter != null) {
                                val sentences = adapter.sentences
                                // Items go after the current ones. With 5 shown and 3 received,
                                // insertion is reported at position 5 for 3 items. An empty array
                                // changes nothing.
                                if (array.isNotEmpty()) {
                                    val start = sentences.size
                                    sentences.addAll(array)
                                    adapter.notifyItemRangeInserted(start, array.size)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
