/*
 * Dismisses the given DialogFragment whatever view was clicked.
 */
package listeners

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Closes the dialog.
 */
class CloseClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
