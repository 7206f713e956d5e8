/*
 * Handles the outcome of a word request for a target chosen by mode. Mode 0 marks a
 * GroupWordLoader FAILED and is its error callback. Any other mode finishes a delete on a
 * GroupWordListFragment: it shows the server's message, leaves checkbox mode, removes the deleted
 * rows, clears the pending ids and reloads with the current sort.
 */
package app.wordlist

import android.app.AlertDialog
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.DeleteWordResponse
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment

class DeleteWordHandler(
    val target: Any,
    val mode: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (mode) {

            0 -> {
                (target as GroupWordLoader).state.value = GroupWordLoader.State.FAILED
            }

            else ->
                (target as GroupWordListFragment).let {
                    // The whole update is skipped if there is no response body, no message, the
                    // fragment is detached or it has no activity.
                    val msg = (p1 as ApiResponse<*>).value as DeleteWordResponse? ?: return@let
                    val message = msg.actionMsg ?: return@let
                    if (!it.isAdded) return@let
                    val list = it.deleteList
                    val activity = it.activity ?: return@let
                    AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                    // The spinner position is read before the adapter changes and is used for the
                    // reload at the end.
                    val selectedPosition = it.binding.sortSpinner.selectedItemPosition
                    val adapter = it.adapter
                    if (adapter != null) {
                        adapter.showCheckboxes = false
                        adapter.notifyDataSetChanged()
                    }
                    val adapter1 = it.adapter
                    if (adapter1 != null) {
                        adapter1.selectedSeqIds.clear()
                        adapter1.words?.forEachIndexed { nIdx, word ->
                            if (list.count { seqId -> seqId == word.seqId } == 1) {
                                adapter1.notifyItemRangeRemoved(nIdx + 1, 1)
                            }
                        }
                    }
                    activity.invalidateOptionsMenu()
                    // Cleared only after the loop above has read it.
                    list.clear()
                    it.applySort(
                        selectedPosition,
                        it.groupIdStr,
                        true
                    )
                }
        }

        return Unit
    }

}
