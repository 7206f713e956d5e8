/*
 * Reports a declined sign-out to the dialog: any button it is attached to publishes false.
 */
package accounts

import android.content.DialogInterface

class SignOutCancelListener(private val dialog: SignOutDialog, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.publishSignOutResult(false)
    }
}
