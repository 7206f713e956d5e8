/*
 * Reports the cancel to the parent fragment through onActivityResult under the given request id,
 * with no data; a dialog without a parent fragment reports nothing.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * A MessageDialog cancelled by back or an outside tap: the parent gets RESULT_CANCELED.
 */
class MessageCancelListener(private val dialog: DialogFragment, private val requestId: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        dialog.parentFragment?.onActivityResult(requestId, Activity.RESULT_CANCELED, null)
    }
}
