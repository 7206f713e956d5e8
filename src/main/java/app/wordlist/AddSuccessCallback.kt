/*
 * Turns a word-list add answer into the request's message and next state; observers of that state
 * act on the change.
 */
package app.wordlist

import android.content.Context
import jp.telnovik.smpapp.ejje.model.AddWordResponse
import jp.telnovik.smpapp.ejje.model.ApiResponse

/**
 * Handles the answer to a word-list-add: code 1 added the word, code 3 found it in another folder
 * and asks before a forced add, any other code failed. The message goes to the request for
 * WordAddObserver.
 */
class AddSuccessCallback(
    val request: WordAddRequest,
    val existingMessage: String,
    val context: Context,
    val groupId: String,
    val unknownFailMessage: String,
    val successMessage: String
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val response = p1 as ApiResponse<*>
        // isPending marks a forced retry; it is read before it is cleared, so only this answer
        // sees it.
        val forced = request.isPending
        request.isPending = false
        // message is set in each branch before state is assigned, so an observer of state reads
        // the matching message.
        request.state.value = when (response.responseCode) {
            1 -> {
                request.message = successMessage
                request.viewModel.cancelWord(context, groupId)
                // Example: an answer of 1 with isPending true gives CONFIRM_EXTEND_SUCCESS, and
                // with it false gives SUCCESS_MESSAGE.
                if (forced) GroupWordLoader.State.CONFIRM_EXTEND_SUCCESS else GroupWordLoader.State.SUCCESS_MESSAGE
            }
            3 -> {
                request.message = existingMessage
                GroupWordLoader.State.CONFIRM_EXTEND
            }
            else -> {
                // A missing value or actionMsg falls back to the generic failure text; a value
                // that is not an AddWordResponse throws.
                request.message = (response.value as AddWordResponse?)?.actionMsg ?: unknownFailMessage
                GroupWordLoader.State.SUCCESS_MESSAGE
            }
        }
    }
}
