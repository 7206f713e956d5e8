/*
 * Holder of word screen state. ErrorHandler posts a group id to statusLiveData on errors.
 */
package app.wordlist

import androidx.lifecycle.MutableLiveData

class WordViewModel(
    val repository: WordListViewModel
) {
    val statusLiveData = MutableLiveData<String>()
    var seqId: Long? = null
    var pending: io.reactivex.internal.observers.ConsumerSingleObserver<*>? = null
    var sortTag: String? = null
}
