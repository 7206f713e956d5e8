/*
 * Forwards a negative-button click to the parent fragment's onActivityResult with no data; when
 * the dialog has no parent fragment, the click is dropped.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * The negative button of a MessageDialog: the parent gets RESULT_CANCELED.
 */
class MessageNegativeClickListener(private val dialog: DialogFragment, private val requestId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.parentFragment?.onActivityResult(requestId, Activity.RESULT_CANCELED, null)
    }
}
