/*
 * Every public entry leads to check. It asks for the user status on the IO dispatcher, then
 * publishes the answer on the main thread in a fixed order: the consent requirement, the stored
 * login state, status, results and last the caller's callback. refresh passes false to the status
 * request; reload and endTest pass true.
 */
package viewmodel

import accounts2.Result
import accounts2.UwlUserStatusCoroutine
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import consent.ConsentState
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.ui.DBProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The login status that the screens read to tell a guest from a member. Activity-scoped.
 */
class DiagnosticTestViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The latest login check; null until the first answer and after a failed check.
     */
    val status = MutableLiveData<LoginCheck?>()

    /**
     * "folderList" for a member, "guest" otherwise; set with each status.
     */
    val results = MutableLiveData<String>()

    /**
     * True while the inquiry screen shows its account-deletion child.
     */
    val childScreenShown = MutableLiveData<Boolean>()

    fun loginCheck(): LiveData<LoginCheck?> = status

    fun refresh() = check(false)

    /**
     * Asks again after sign-in or sign-out.
     */
    fun reload() = check(true)

    /**
     * A finished test may have used up a test: the status is asked again, then onFinish runs, or
     * onError when there was no answer.
     */
    fun endTest(context: Context, onFinish: () -> Any?, onError: () -> Any?) =
        check(true) { if (it) onFinish() else onError() }

    private fun check(refresh: Boolean, done: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { UwlUserStatusCoroutine(refresh).run() }
            // Anything other than a Success with data yields null, which counts as not logged in:
            // consent is then required and results becomes "guest".
            val check = (result as? Result.Success)?.data?.let { LoginCheck(it.account) }
            val isLogin = check?.isLogin == true
            ConsentState.required = !isLogin
            DBProvider.getInstance(getApplication()).loginState.setLoggedIn(isLogin)
            status.value = check
            results.value = if (isLogin) "folderList" else "guest"
            // done runs last, so onFinish sees status already set; it gets false only when no
            // LoginCheck was made, and a successful check of a guest still gives true.
            done(check != null)
        }
    }
}
