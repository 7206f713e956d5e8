/*
 * Adds a list of words to a chosen folder. loadWordsForGroup marks the state RUNNING and posts the
 * words with the folder id on the IO scheduler. It maps the answer with AddWordMapper and gives
 * the first result to AddWordCallback on the main thread, or marks the state FAILED on error.
 */
package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import credentials.ApiCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.AddWordMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.Groups

class GroupWordLoader(val state: MutableLiveData<State>,
                      @JvmField val repository: WordListViewModel,
                      wordStrList2: List<String>)
    : BaseWordLoader(state) {

    /**
     * The states of an add request, observed by WordAddObserver.
     */
    enum class State {
        IDLE, RUNNING, USER_REQUIRED, FOLDER_REQUIRED, SUCCEEDED, FAILED,
        CONFIRM_EXTEND, CONFIRM_EXTEND_SUCCESS, SUCCESS_MESSAGE
    }

    /**
     * Later changes to the caller's list do not change what is posted.
     */
    val wordStrList = ArrayList(wordStrList2) // 安全なコピー

    override fun loadWordsForGroup(context: Context, group: Groups.Group) {
        state.value = State.RUNNING
        val groupIdStr = group.groupIdStr
        val urlBuilder = ApiCredentials()
        val request = ApiClientFactory(context).getApi()
            .postWord(urlBuilder.pid, urlBuilder.ppw, wordStrList, groupIdStr)
        val mapped = request.map(AddWordMapper())
        val single = mapped.subscribeOn(Schedulers.io()).firstOrError().observeOn(AndroidSchedulers.mainThread())
        // The error path is DeleteWordHandler mode 0, which only sets FAILED.
        single.subscribe(AddWordCallback(this, context, groupIdStr)::invoke, DeleteWordHandler(this, 0)::invoke)
    }


}
