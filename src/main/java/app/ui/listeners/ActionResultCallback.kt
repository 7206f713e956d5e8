/*
 * Handles the result of an action in one of two ways, fixed by the integer passed at construction.
 * With 0, the owner is a LoadStateFragment and the binding is its WebView. The incoming state is
 * set on the fragment, and an Awaiting state makes the fragment's testState end the test. Any
 * other value treats the owner as a GroupWordListFragment and the value as an add-word
 * ApiResponse. Because every cast is unchecked, the owner, binding and value must match the chosen
 * branch, or a ClassCastException is thrown.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.webkit.WebView
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.AddWordResponse
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.ui.LoadStateFragment
import jp.telnovik.smpapp.ejje.ui.GroupWordListFragment
import jp.telnovik.smpapp.ejje.ui.dialog.MessageDialog

@Suppress("UNCHECKED_CAST")
class ActionResultCallback(
    private val owner: BaseFragment, private val binding: Any?, private val doActive: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (doActive) {
            0 -> {
                val fragment = this.owner as LoadStateFragment
                val webView = this.binding as WebView
                val state = value as LoadStateFragment.State
                fragment.setState(state, null)
                // Only Awaiting ends the test. Other states only update the fragment. The finish
                // and error suppliers both wrap the same fragment.
                if (state == LoadStateFragment.State.Awaiting) {
                    val context = webView.context
                    val diagnosticTestViewModel = fragment.testState
                    val finishLoading = FinishLoadingSupplier(fragment)
                    val recreateError = ErrorStateSupplier(fragment)
                    diagnosticTestViewModel.endTest(context, finishLoading, recreateError)
                }
            }
            else -> {
                val fragment = this.owner as GroupWordListFragment
                val actionId = this.binding as String
                val response = value as ApiResponse<*>

                val code = response.responseCode

                val msg = (response.value as AddWordResponse?)?.actionMsg
                // Code 3 shows a dialog with request id 3, a message naming actionId and a
                // force-add button. In that case no message dialog or re-sort follows.
                if (code == 3) {
                    MessageDialog.newInstance(
                        requestId = 3,
                        message = fragment.getString(R.string.wordlist_exists_other_folder, actionId),
                        positiveId = R.string.wordlist_force_add_ok
                    )
                        .show(fragment.childFragmentManager, "message")

                } else if ((msg != null) && fragment.isAdded) {
                    // The message dialog needs an added fragment and a non-null activity. If
                    // either is missing, nothing is shown and the list is not re-sorted.
                    val activitySafe = fragment.activity
                    if (activitySafe != null) {
                        val dialog =
                            AlertDialog.Builder(activitySafe).setMessage(msg).setCancelable(true)
                                .setPositiveButton(android.R.string.ok, null)
                        dialog.show()

                        // The re-sort reuses the spinner's current position and the fragment's
                        // group id, so the user's chosen ordering is kept.
                        val sortType = fragment.binding.sortSpinner.selectedItemPosition
                        val groupIdStr = fragment.groupIdStr
                        fragment.applySort(sortType, groupIdStr, true)
                    }
                }
            }
        }
    }
}
