/*
 * Reports a deletion to the parent fragment. An Intent with action delete and the seqId under
 * deleteSeqId goes to the parent's onActivityResult with RESULT_OK; with no parent fragment,
 * nothing happens.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Intent
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.ui.WordEditFragment

class DeleteResultCallback(
    val seqId: Long,
    val fragment: WordEditFragment
) : Function1<ApiResponse<*>?, Unit> {

    override fun invoke(apiResponse: ApiResponse<*>?) {
        val intent = Intent().setAction("delete").putExtra("deleteSeqId", seqId)

        val parent = fragment.parentFragment
        if (parent != null) {
            val requestCode = fragment.requestCode ?: -1
            // The request code falls back to -1 when unset.
            parent.onActivityResult(requestCode, Activity.RESULT_OK, intent)
        }
    }
}
