/*
 * Sends no data, so the parent tells dialogs apart only by the request id; a dialog with no parent
 * fragment reports nothing.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * The positive button of a MessageDialog: the parent gets RESULT_OK under the dialog's request id.
 */
class MessagePositiveClickListener(private val dialog: DialogFragment, private val requestId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.parentFragment?.onActivityResult(requestId, Activity.RESULT_OK, null)
    }
}
