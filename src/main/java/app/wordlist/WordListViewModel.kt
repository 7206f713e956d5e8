package app.wordlist

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class WordListViewModel(app: Application) : AndroidViewModel(app) {
    val pendingWord = WordListLoader()
    val events = WordApiClient().apply { resultData = MutableLiveData() }
    val registrationState = RegistrationState()
    val messages = Messages()
    val flags = Flags()
    val words = Words()
    val stateRefresher = WordViewModel(this)
    var wasAdding = false

    fun cancelWord(context: Context, s: String) {
        // The enable count is always refreshed.
        events.fetchVtEnableCount(context)
        val groupId = pendingWord.groupDocIds
        // Words reload only when s equals the loader's current groupDocIds. A null id never
        // matches.
        if (groupId != null && groupId == s) {
            pendingWord.loadWords(context, s, null, null)
        }
    }

    inner class Flags {
        val flag = MutableLiveData<Boolean>()
    }

    inner class Messages {
        val message = MutableLiveData<String>()
    }

    inner class Words {
        /**
         * A HashSet, so a repeated word is kept once.
         */
        val wordSet = HashSet<String>()
    }
}
