/*
 * Closes the guest alert and opens the accounts dialog. When the alert came from the add-words
 * flow, the alert's view model is flagged first.
 */
package adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.dialog.GuestAlertDialogFragment

/**
 * The sign-in button of the guest alert: opens the accounts dialog. Kind 2 comes from the
 * add-words flow, whose request is sent once the guest has signed in.
 */
class GuestProceedClickListener(
    private val kind: Int,
    private val fragment: GuestAlertDialogFragment,
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) {
            fragment.viewModel.wasAdding = true
        }
        fragment.dismiss()
        (activity as? MainActivity)?.showAccounts()
    }
}
