/*
 * Keeps the accounts state in LiveData and plain fields: state begins at START, and the nonce
 * session has no value until a NonceRequest fills it. The flags and the error message send no
 * change notification.
 */
package accounts2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of the accounts dialog: the nonce for Google sign-in, the running request and its
 * outcome. Activity-scoped, so MainActivity sees the DONE that the dialog's request sets.
 */
class AccountsViewModel : ViewModel() {
    enum class AuthState { START, DOING, DONE, ERROR }

    class NonceHolder {
        val nonceSession = MutableLiveData<NonceSession?>()
    }

    val state = MutableLiveData(AuthState.START)
    val nonceHolder = NonceHolder()
    var isRequesting = false
    var isSignUp = false
    var errorMessage: String? = null
}
