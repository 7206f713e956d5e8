/*
 * Each call to search cancels the request before it, clears incremental and resets state to
 * CREATED. For non-empty text, it then queries the head-search API on the IO scheduler, parses the
 * answer with ExplanationParser and delivers it on the main thread. Observers watch state and read
 * incremental once it turns UPDATED.
 */
package search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.ExplanationParser
import jp.telnovik.smpapp.ejje.model.Incremental

/**
 * The words the suggestion API gives for the text typed in the search bar.
 */
class SuggestViewModel(application: Application) : AndroidViewModel(application) {

    enum class SuggestState { CREATED, UPDATED }

    val state = MutableLiveData(SuggestState.CREATED)

    var incremental: Incremental? = null

    private val api by lazy { ApiClientFactory(application).dictionaryLazy.value }

    private var request: Disposable? = null

    /**
     * Asks for the words starting with the text; an empty text clears the suggestions.
     */
    fun search(text: String) {
        // Disposing the earlier request first keeps a slow answer for an older text from
        // overwriting the newer one.
        request?.dispose()
        incremental = null
        state.value = SuggestState.CREATED
        if (text.isEmpty()) return
        request = api.searchByHead(text)
            .map(ExplanationParser())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                incremental = it
                state.value = SuggestState.UPDATED
            }, {})
    }

    override fun onCleared() {
        request?.dispose()
    }
}
