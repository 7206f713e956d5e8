/*
 * Turns a LiveData value into UI changes on one fragment, with the branch fixed when the handler
 * is built. For the account dialog it reacts to AuthState; the other branches update a premium
 * button, start an audio player's static display or refill a group list adapter. Null values are
 * ignored in every branch except the dialog's, where a null AuthState makes the cast throw.
 */
package accounts

import android.widget.TextView
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import accounts2.AccountsViewModel.AuthState
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.ui.FolderListFragment
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment
import jp.telnovik.smpapp.ejje.ui.dialog.SelectGroupDialog
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController

// Shared handler; what it does depends on the kind of fragment it was created for.
class AccountsStateHandler(
    private val fragment: Fragment,
    private val _kind: Int
) : (Any?) -> Unit {
    /**
     * _kind fixes both casts: 0 is AccountsDialog with AuthState, 1 FolderListFragment with
     * LoginCheck, 2 GroupWordListFragment with a Mode, anything else SelectGroupDialog with a group
     * list. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (_kind) {
            0 -> {
                val f = fragment as AccountsDialog
                val state = value as AuthState
                // START and any other state change nothing here.
                when (state) {
                    // The progress text follows isSignUp, which both page entry points set before
                    // moving to DOING.
                    AuthState.DOING -> {
                        f.hideKeyboard()
                        f.view?.findViewById<TextView>(R.id.progress_message)?.text =
                            f.getString(if (f.viewModel.isSignUp) R.string.signup_in_progress else R.string.login_in_progress)
                        f.view?.findViewById<View>(R.id.progress)?.isVisible = true
                    }
                    AuthState.DONE -> {
                        f.view?.findViewById<View>(R.id.progress)?.isVisible = false
                        // Because the state is DONE rather than DOING, resetAndDismiss also resets
                        // the view model to START.
                        f.resetAndDismiss()
                    }
                    AuthState.ERROR -> {
                        f.view?.findViewById<View>(R.id.progress)?.isVisible = false
                        val title = if (f.viewModel.isSignUp) "新規登録できませんでした" else "ログインできませんでした"
                        val message = f.viewModel.errorMessage
                        // No dialog is shown when the fragment is no longer attached to an
                        // activity; a null errorMessage falls back to ErrorDialog's default text.
                        f.activity?.supportFragmentManager?.let { manager ->
                            ErrorDialog().apply {
                                arguments = bundleOf("title" to title, "message" to message)
                            }.show(manager, "AccountsErrorDialog")
                        }
                    }
                    else -> Unit
                }
            }
            1 -> {
                val f = fragment as FolderListFragment
                val check = value as LoginCheck?
                if (check != null) {
                    val visibility = if (check.isPremium) View.VISIBLE else View.GONE
                    f.premiumVisibility = visibility
                    // premiumVisibility is stored whether or not editing is on, but the button
                    // stays GONE while editing.
                    f.binding.premiumButton.visibility = if (!f.editModeState.isEditing()) visibility else View.GONE
                }
            }
            2 -> {
                val f = fragment as GroupWordListFragment
                val mode = value as SearchController.Mode?
                if (mode != null && mode != SearchController.Mode.UWL_WORDS) {
                    f.audioPlayer.showStatic()
                }
            }
            else -> {
                val f = fragment as SelectGroupDialog
                val list = value as List<Groups.Group>?
                if (list != null) {
                    val adapter = f.adapter
                    // Replaces the adapter's groups in place and signals a full data change; an
                    // empty list clears them.
                    adapter.groups.clear()
                    adapter.groups.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
