/*
 * Dismisses the guest alert when its cancel view is clicked, and does nothing else.
 */
package listeners

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Closes the guest alert; the words stay unsent.
 */
class GuestCancelClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
