package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.k_2
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.AddWordResultMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.Groups
import mapping.ResponseBodyMapper
import observers.CallbackObserver
import operators.ConvertedSource
import operators.MappedSource
import schedulers.WorkerSchedulers
import streams.ObservedSource
import uithread.UiSchedulers

class WordAddRequest(val state: MutableLiveData<RegistrationState.Status>, val viewModel: WordListViewModel, val word: String?) : BaseWordLoader(state) {
    var isPending = false
    var pendingGroup: Groups.Group? = null

    // Repeats the last request with the force flag set.
    override fun onAttachFragment(activity: FragmentActivity) {
        // pendingGroup is only set once a non-empty word has been sent, so nothing is resent
        // before the first request.
        pendingGroup?.let { group ->
            isPending = true
            loadWordsForGroup(activity, group)
        }
    }

    override fun loadWordsForGroup(context: Context, group: Groups.Group) {
        // A null or empty word sends nothing and leaves state and pendingGroup unchanged.
        val word = word ?: return
        if (word.isEmpty()) return
        // This group is remembered before sending so onAttachFragment can resend to the same
        // group.
        pendingGroup = group

        // The messages are resolved now, while the context is at hand, and handed to the callback
        // for after the response.
        val successMessage = context.getString(R.string.wordlist_added_toast_format, word, group.groupName)
        val unknownFailMessage = context.getString(R.string.wordlist_added_unknown_fail_toast_format, word)
        val existingMessage = context.getString(R.string.wordlist_exists_other_folder, word)

        state.k(RegistrationState.Status.RUNNING)
        val groupId = group.groupIdStr
        val credentials = ApiCredentials()
        val request = ApiClientFactory(context).api.addWords(
            credentials.id,
            credentials.key,
            arrayListOf(word),
            groupId,
            isPending
        )
        // The body is mapped, then the add result, on requestScheduler; conversion runs on
        // resultScheduler and callbacks on the main thread.
        val parsed = MappedSource(MappedSource(request, ResponseBodyMapper()), k_2(AddWordResultMapper()))
            .executeOn(WorkerSchedulers.requestScheduler)
        val converted = ConvertedSource(parsed)
            .runOn(WorkerSchedulers.resultScheduler)
        ObservedSource(converted, UiSchedulers.main())
            .subscribe(
                CallbackObserver(
                    SuccessConsumer(AddSuccessCallback(this, existingMessage, context, groupId, unknownFailMessage, successMessage), 0),
                    ErrorConsumer(FailureCallback(), 0)
                )
            )
    }
}
