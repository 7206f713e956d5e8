/*
 * Subclasses implement search for their result type T and use the shared fields and the status
 * LiveData. reset and fail clear the same state; fail also keeps the error and posts FAILED.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import androidx.lifecycle.MutableLiveData
import app.dictionary.ApiError

/**
 * One search tab of the dictionary: the query it holds a result for, the result or error, and
 * its load status.
 */
abstract class DictionaryTab<T> {

    enum class TabStatus { RUNNING, SUCCEEDED, FAILED }

    /** The query of the shown result; null while none or after a failure. */
    var query: String? = null

    /** The query being searched. */
    var searchText: String? = null

    var result: T? = null

    var error: ApiError? = null

    /** The request running for this tab, if any. */
    var job: Any? = null

    val status = MutableLiveData<TabStatus>()

    abstract fun search(query: String)

    /**
     * Leaves searchText, and posts no status, so observers still see the last one.
     */
    open fun reset() {
        query = null
        result = null
        error = null
        job = null
    }

    open fun fail(error: ApiError) {
        query = null
        result = null
        job = null
        this.error = error
        // postValue lets fail be called from a background thread; observers receive FAILED later
        // on the main thread.
        status.postValue(TabStatus.FAILED)
    }
}
