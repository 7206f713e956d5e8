/*
 * Holds the word-list screen's state holders and helpers and runs two flows: cancelWord refreshes
 * the group list and, if the given id matches the loader's last group, reloads that group's words;
 * Words.deleteFolders sends every id in wordSet to the folder delete API and hands the mapped
 * result to FolderDeleteCallback on the main thread.
 */
package app.wordlist

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import credentials.ApiCredentials
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.DeleteFolderMapper
import jp.telnovik.smpapp.ejje.model.Groups

class WordListViewModel(app: Application) : AndroidViewModel(app) {
    val pendingWord = WordListLoader()
    @JvmField val events = WordApiClient(MutableLiveData<Groups>())
    val loader = RegistrationState()
    @JvmField val messages = Messages()
    @JvmField val flags = Flags()
    val words = Words()
    val stateRefresher = WordViewModel(this)
    var wasAdding = false

    fun cancelWord(context: Context, s: String) {
        events.fetchGroups(context)
        // Example: lastGroupId "12" with s "12" reloads the words; s "7" only refreshes the
        // groups.
        val groupId = pendingWord.lastGroupId
        // Words reload only when s equals the loader's current lastGroupId. A null id never
        // matches.
        if (groupId != null && groupId == s) {
            pendingWord.loadWords(context, s, null, null)
        }
    }

    inner class Flags {
        @JvmField val liveData = MutableLiveData<Boolean>()
    }

    inner class Messages {
        @JvmField val message = MutableLiveData<String>()
    }

    inner class Words {
        /**
         * A HashSet, so duplicate ids collapse and are sent in no fixed order; it is copied into
         * an ArrayList for the call and is not cleared here.
         */
        @JvmField val wordSet = HashSet<String>()

        /**
         * Deletes the folders whose ids are in wordSet (folder-list-delete).
         */
        fun deleteFolders(context: Context) {
            val urlBuilder = ApiCredentials()
            ApiClientFactory(context).getApi()
                .deleteFolderList(urlBuilder.pid, urlBuilder.ppw, ArrayList(wordSet))
                .map(DeleteFolderMapper())
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FolderDeleteCallback(this@WordListViewModel, this, context, false)::invoke, ErrorLogger()::invoke)
        }
    }
}
