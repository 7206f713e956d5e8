/*
 * Only dismisses the dialog; unlike the select listener, it sends the parent fragment no result.
 */
package listeners

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * The negative button of a SelectTestDialog: closes it, no test is chosen.
 */
class TestCancelListener(private val dialog: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
