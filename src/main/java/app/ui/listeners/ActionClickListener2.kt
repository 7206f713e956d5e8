/*
 * Handles clicks for two screens picked by the action code. Code 0 casts the target to
 * InquiryConfigFragment, shows an AccountDeletionFragment in its child layout (reusing one already
 * tagged "accountDeletion") and posts childScreenShown as true. Any other code casts the target to
 * DictionaryFragment, logs the add action and, through the folder list loader, starts a
 * WordAddRequest for the current search text. The cast in each branch throws ClassCastException
 * for the other fragment type, so callers must pair each code with its matching fragment.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View

import androidx.fragment.app.commit

import app.wordlist.GroupWordLoader
import app.wordlist.WordAddRequest
import consent.ConsentState
import jp.telnovik.smpapp.ejje.ui.AccountDeletionFragment
import jp.telnovik.smpapp.ejje.ui.DictionaryFragment
import jp.telnovik.smpapp.ejje.ui.InquiryConfigFragment
import speaker.AnalyticsLogger as EventTracker

class ActionClickListener2(
    val target: BackNavigationFragment<*>,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> target.apply {
                this as InquiryConfigFragment
                val tag = "accountDeletion"
                val child = when (val existing = childFragmentManager.findFragmentByTag(tag)) {
                    null -> AccountDeletionFragment().apply {
                        arguments = Bundle().apply {
                            putInt("REQUEST", 2)
                        }
                    }
                    else -> existing
                }
                // Adding only when not attached keeps a repeated tap from adding it a second time.
                if (!child.isAdded) childFragmentManager.commit {
                    // Putting the transaction on the back stack lets the back button pop the child
                    // again.
                    addToBackStack(null)
                    add(binding.childFragmentLayout.id, child, tag)
                }
                // The value is posted rather than set, so observers see true on a later
                // main-thread pass, not during this click.
                viewModel.value.childScreenShown.postValue(true)
            }
            else -> target.apply {
                this as DictionaryFragment
                EventTracker.logSearchAction(this.activity, getSearchType(), "add.uwl")
                val viewModel = folderListViewModel.value
                val context = context
                val text = getSearchText()
                viewModel.loader.apply {
                    val stateHolder = state
                    // Starts only when attached, with non-empty text and the holder's value at
                    // IDLE, so a second tap during a request adds nothing.
                    if (context != null && text.isNotEmpty() && stateHolder.value == GroupWordLoader.State.IDLE) {
                        val task = WordAddRequest(stateHolder, viewModel, text)
                        // The loader keeps the task as its request before the consent check, so it
                        // is stored even when it is not run here.
                        request = task
                        if (ConsentState.required) {
                            // While consent is required the task is not refreshed; the state moves
                            // off IDLE, so further taps are ignored.
                            stateHolder.value = GroupWordLoader.State.USER_REQUIRED
                        } else {
                            task.refresh(context)
                        }
                    }
                }
            }
        }
    }
}
