/*
 * Sends one word to the add-word API for a chosen group and reports through the shared state
 * LiveData: RUNNING on start, FAILED on error, with success handed to AddSuccessCallback.
 * loadWordsForGroup remembers its group so onAttachFragment can repeat the call with isPending as
 * the force flag; before any load that does nothing.
 */
package app.wordlist

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import credentials.ApiCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.AddWordResultMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.Groups

class WordAddRequest(val state: MutableLiveData<GroupWordLoader.State>, val viewModel: WordListViewModel, val word: String?) : BaseWordLoader(state) {
    /**
     * Sent as the last argument of addWordList; nothing in this class sets it back to false, so
     * later calls from this instance stay forced.
     */
    var isPending = false
    var pendingGroup: Groups.Group? = null

    // Repeats the last request with the force flag set.
    override fun onAttachFragment(activity: FragmentActivity) {
        pendingGroup?.let { group ->
            isPending = true
            loadWordsForGroup(activity, group)
        }
    }

    override fun loadWordsForGroup(context: Context, group: Groups.Group) {
        // A null or empty word returns before RUNNING is set, leaving the state and pendingGroup
        // unchanged.
        val word = word ?: return
        if (word.isEmpty()) return
        pendingGroup = group

        val successMessage = context.getString(R.string.wordlist_added_toast_format, word, group.groupName)
        val unknownFailMessage = context.getString(R.string.wordlist_added_unknown_fail_toast_format, word)
        val existingMessage = context.getString(R.string.wordlist_exists_other_folder, word)

        // setValue, not postValue, so this method has to be called on the main thread.
        state.value = GroupWordLoader.State.RUNNING
        val groupId = group.groupIdStr
        val credentials = ApiCredentials()
        val request = ApiClientFactory(context).getApi().addWordList(
            credentials.pid,
            credentials.ppw,
            arrayListOf(word),
            groupId,
            isPending
        )
        val parsed = request.map(AddWordResultMapper())
            .subscribeOn(Schedulers.io())
        // firstOrError keeps only the first mapped result and turns an empty stream into an error;
        // results arrive on the main thread so both callbacks can set state.value directly.
        parsed.firstOrError().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    IncrementalAdapter(AddSuccessCallback(this, existingMessage, context, groupId, unknownFailMessage, successMessage), 0),
                    { e ->
                        ErrorLogger().invoke(e)
                        state.value = GroupWordLoader.State.FAILED
                    }
            )
    }
}
