/*
 * Holds the state shared by word loaders and reloads the folder list. refresh requests the folders
 * on the IO scheduler, parses them into Groups, and hands the first result to a GroupsCallback, or
 * the error to a RankingCallback, on the main thread. Subclasses decide how words load for a
 * chosen group.
 */
package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.FragmentActivity
import credentials.ApiCredentials
import app.wordlist.GroupWordLoader.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.model.Groups

abstract class BaseWordLoader(
    @JvmField val stateLiveData: MutableLiveData<State>,
    ) {
    @JvmField val groupsLiveData = MutableLiveData<List<Groups.Group>>()
    @JvmField var groupIdStr: String? = null
    /**
     * The message of the last answer, shown by WordAddObserver.
     */
    @JvmField var message: String? = null

    fun refresh(context: Context) {
        // Setting LiveData.value requires the main thread, so refresh must be called there.
        stateLiveData.value = State.RUNNING
        val urlBuilder = ApiCredentials()
        val request = ApiClientFactory(context).getApi()
            .showFolderList(urlBuilder.pid, urlBuilder.ppw)
            .subscribeOn(Schedulers.io())
        val mapped = request.map(ResponseMapper(1))
        // firstOrError turns an empty stream into an error, which reaches the error callback.
        val single = mapped.firstOrError().observeOn(AndroidSchedulers.mainThread())
        single.subscribe(
                CallbackAdapter(GroupsCallback(this, context)),
                ConsumerAdapter(RankingCallback(this, 0), 0)
        )

    }


    open fun onAttachFragment(host: FragmentActivity) {}


    abstract fun loadWordsForGroup(context: Context, group: Groups.Group)
}
