/*
 * Runs folder requests against the API. fetchGroups loads the folder list and stores it in the
 * groups LiveData through FragmentCallback mode 0. addGroup and renameGroup return Singles whose
 * map step starts a fresh fetchGroups once the server answers. Each request reads the credentials
 * anew and delivers on the main thread.
 */
package app.wordlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import credentials.ApiCredentials
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.AddFolderMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.EditFolderMapper
import jp.telnovik.smpapp.ejje.model.Groups

class WordApiClient {

    // The groups LiveData that fetchGroups fills
    @JvmField
    var context: MutableLiveData<Groups>? = null

    constructor(context: MutableLiveData<Groups>?) {
        this.context = context
    }

    constructor()

    fun fetchGroups(context: Context) {
        val urlBuilder = ApiCredentials()
        val request = ApiClientFactory(context).getApi()
            .showFolderList(urlBuilder.pid, urlBuilder.ppw)
            .subscribeOn(Schedulers.io())
        val mapped = request.map(ResponseMapper(1))
        val single = mapped.firstOrError().observeOn(AndroidSchedulers.mainThread())
        // Errors go to VtCountMapper type 0, which drops them, so a failed fetch leaves the
        // LiveData as it was.
        single.subscribe(FragmentCallback(this, 0)::invoke, VtCountMapper(0)::invoke)
    }

    /**
     * Adds a folder (folder-list-add); the groups are fetched again once it is answered.
     */
    fun addGroup(context: Context, name: String): Single<Any> {
        val urlBuilder = ApiCredentials()
        // Nothing is sent until the caller subscribes. The refetch starts from the IO thread
        // inside the map step as a separate request, and this Single does not wait for it.
        return ApiClientFactory(context).getApi()
            .addFolder(urlBuilder.pid, urlBuilder.ppw, name)
            .map(AddFolderMapper())
            .map(GroupFetchHandler(this, context))
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Renames a folder (folder-edit); the groups are fetched again once it is answered.
     */
    fun renameGroup(context: Context, groupId: String, name: String): Single<Any> {
        val urlBuilder = ApiCredentials()
        return ApiClientFactory(context).getApi()
            .editFolder(urlBuilder.pid, urlBuilder.ppw, groupId, name)
            .map(EditFolderMapper())
            .map(GroupFetchHandler(this, context))
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
