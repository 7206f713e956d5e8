/*
 * Reports a confirmed sign-out to the dialog by publishing true, whichever button was pressed.
 */
package accounts

import android.content.DialogInterface

class SignOutConfirmListener(private val dialog: SignOutDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.publishSignOutResult(true)
    }
}
