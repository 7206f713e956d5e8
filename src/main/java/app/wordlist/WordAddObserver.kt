package app.wordlist

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.dialog.AlertDialogFragment
import jp.telnovik.smpapp.ejje.ui.dialog.ConfirmDialogFragment
import jp.telnovik.smpapp.ejje.ui.dialog.GuestAlertDialogFragment
import jp.telnovik.smpapp.ejje.ui.dialog.SelectGroupDialog

class WordAddObserver(val activity: MainActivity, val viewModel: WordListViewModel) : Observer<RegistrationState.Status> {
    /**
     * Each branch resets the status to IDLE. A newly registered observer gets the current LiveData
     * value, so this keeps a handled status from showing its dialog again.
     */
    override fun onChanged(status: RegistrationState.Status) {
        when (status) {
            RegistrationState.Status.IDLE -> {
            }
            RegistrationState.Status.SUCCESS -> {
                // Falls back to the generic message when there is no loader or its message is
                // null.
                val message = viewModel.registrationState.loader?.message
                    ?: activity.getString(R.string.wordlist_vt_add_dialog_message)
                AlertDialogFragment.show(activity, message, R.string.wordlist_vt_add_dialog_title)
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            RegistrationState.Status.ERROR_COMMON -> {
                val message = activity.getString(R.string.wordlist_vt_add_dialog_failure)
                AlertDialogFragment.show(activity, message, R.string.wordlist_vt_add_dialog_title)
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            RegistrationState.Status.ERROR_GUEST -> {
                val fm = activity.supportFragmentManager
                // The tag check stops a second guest dialog from stacking if this status arrives
                // while one is still showing.
                if (fm.findFragmentByTag("GuestAlertDialogFragment") == null) GuestAlertDialogFragment().show(fm, "GuestAlertDialogFragment")
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            RegistrationState.Status.SHOW_GROUP_DIALOG -> {
                val fm = activity.supportFragmentManager
                if (fm.findFragmentByTag("SelectGroupDialog") == null) SelectGroupDialog().show(fm, "SelectGroupDialog")
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            RegistrationState.Status.CONFIRM_EXTEND -> {
                val message = viewModel.registrationState.loader?.message
                // A null or empty message shows no confirmation, but the status is still reset.
                if (message?.isNotEmpty() == true) {
                    val fragment = ConfirmDialogFragment.ConfirmWordRegistrationDialogFragment()
                    val args = Bundle().apply {
                        putInt("titleId", R.string.wordlist_vt_add_dialog_title)
                        putInt("positiveId", R.string.wordlist_force_add_ok)
                        putString("message", message)
                    }
                    fragment.arguments = args
                    fragment.show(activity.supportFragmentManager, "confirmWordRegistration")
                }
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            RegistrationState.Status.CONFIRM_EXTEND_SUCCESS -> {
                val message = viewModel.registrationState.loader?.message
                // A null message shows nothing.
                message?.let { AlertDialogFragment.show(activity, it, R.string.wordlist_vt_add_dialog_title) }
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            RegistrationState.Status.SUCCESS_MESSAGE -> {
                val message = viewModel.registrationState.loader?.message
                // An empty message gives no toast.
                if (message != null && message.isNotEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
            else -> {
                // Other statuses, such as RUNNING, are only reset to IDLE.
                viewModel.registrationState.status.j(RegistrationState.Status.IDLE)
            }
        }
    }
}
