/*
 * Loads one folder's words with a sort order. The last explicit sort is kept in shared
 * preferences, so later loads without one reuse it. The first result goes to
 * SentenceResponseHandler on the main thread, and errors go to ErrorLogger.
 */
package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.dictionary.word.SentenceResponseHandler
import app.prefs.SharedPrefsHelper
import credentials.ApiCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.WordListMapper
import jp.telnovik.smpapp.ejje.model.WordListResponse

class WordListLoader {

    @JvmField
    var wordListLiveData: MutableLiveData<WordListResponse>? = null
    var lastGroupId: String? = null

    fun getWordListLiveData(): MutableLiveData<WordListResponse> {
        // Created on the first call and reused after that, so every caller observes the same
        // LiveData.
        return wordListLiveData ?: MutableLiveData<WordListResponse>().also { wordListLiveData = it }
    }

    fun loadWords(context: Context, groupId: String, sortTag: String?, sortAsc: Boolean?) {

        val finalSortTag: String
        val finalSortAsc: Boolean

        // Both values must be given to be saved and used. If either is null, both come from
        // preferences, defaulting to an empty tag and ascending. For example, (tag, false) is
        // saved and sent as desc, while (null, false) ignores the false and uses the stored order.
        if (sortTag != null && sortAsc != null) {
            val editor = SharedPrefsHelper.get(context).edit()
            editor.putString("sortTag", sortTag)
            editor.putBoolean("sortAsc", sortAsc)
            editor.apply()
            finalSortTag = sortTag
            finalSortAsc = sortAsc
        } else {
            val prefs = SharedPrefsHelper.get(context)
            finalSortTag = prefs.getString("sortTag", "") ?: ""
            finalSortAsc = prefs.getBoolean("sortAsc", true)
        }

        val orderStr = if (finalSortAsc) "asc" else "desc"

        val urlBuilder = ApiCredentials()
        val request = ApiClientFactory(context).getApi()
            .showWordList(
                urlBuilder.pid,
                urlBuilder.ppw,
                groupId,
                finalSortTag,
                orderStr,
            )
        val mapped = request.map(WordListMapper())
        val single = mapped.subscribeOn(Schedulers.io()).firstOrError().observeOn(AndroidSchedulers.mainThread())
        single.subscribe(SentenceResponseHandler(1, this, groupId)::invoke, ErrorLogger()::invoke)

    }
}
