/*
 * Turns each add-word outcome posted on viewModel.loader.state into user feedback: alert dialogs
 * for success and failure, a sign-in or folder-choice dialog, a force-add confirmation, or a
 * toast. Message text is read from viewModel.loader.request, so it must already be set when a
 * status arrives. Every branch, including any unlisted status, ends by posting IDLE back to the
 * same LiveData, so each outcome is shown once before the loader is ready again.
 */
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

class WordAddObserver(val activity: MainActivity, val viewModel: WordListViewModel) : Observer<GroupWordLoader.State> {
    override fun onChanged(status: GroupWordLoader.State) {
        when (status) {
            // RUNNING is kept, so a request made while one runs is dropped.
            GroupWordLoader.State.IDLE, GroupWordLoader.State.RUNNING -> {
            }
            GroupWordLoader.State.SUCCEEDED -> {
                // Example: when the request or its message is null, the generic add-complete
                // string resource is shown instead.
                val message = viewModel.loader.request?.message
                    ?: activity.getString(R.string.wordlist_vt_add_dialog_message)
                AlertDialogFragment.show(activity, message, R.string.wordlist_vt_add_dialog_title)
                // The reset matters because LiveData delivers its latest value again when an
                // observer becomes active; leaving SUCCEEDED in place would reopen this dialog,
                // for example after returning to the activity. postValue applies the change later
                // on the main thread, after this call returns.
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            GroupWordLoader.State.FAILED -> {
                val message = activity.getString(R.string.wordlist_vt_add_dialog_failure)
                AlertDialogFragment.show(activity, message, R.string.wordlist_vt_add_dialog_title)
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            GroupWordLoader.State.USER_REQUIRED -> {
                val fm = activity.supportFragmentManager
                // The tag lookup stops a second copy of the dialog from stacking when the status
                // repeats while one is still showing.
                if (fm.findFragmentByTag("GuestAlertDialogFragment") == null) GuestAlertDialogFragment().show(fm, "GuestAlertDialogFragment")
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            GroupWordLoader.State.FOLDER_REQUIRED -> {
                val fm = activity.supportFragmentManager
                if (fm.findFragmentByTag("SelectGroupDialog") == null) SelectGroupDialog().show(fm, "SelectGroupDialog")
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            GroupWordLoader.State.CONFIRM_EXTEND -> {
                val message = viewModel.loader.request?.message
                // A null or empty message skips the confirmation entirely, yet the status is still
                // reset, so no force-add choice is offered.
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
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            GroupWordLoader.State.CONFIRM_EXTEND_SUCCESS -> {
                val message = viewModel.loader.request?.message
                // Unlike SUCCEEDED there is no fallback text here; a null message shows nothing.
                message?.let { AlertDialogFragment.show(activity, it, R.string.wordlist_vt_add_dialog_title) }
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            GroupWordLoader.State.SUCCESS_MESSAGE -> {
                val message = viewModel.loader.request?.message
                // Empty text is skipped as well, so no blank toast appears.
                if (message != null && message.isNotEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
            else -> {
                // Other statuses are only reset to IDLE.
                viewModel.loader.state.postValue(GroupWordLoader.State.IDLE)
            }
        }
    }
}
