/*
 * Launches a coroutine in the view model's scope that fetches the nonce on the IO dispatcher and
 * publishes it on the main thread.
 */
package accounts2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches a new nonce session for Google sign-in into the holder; on failure the holder stays
 * empty and the Google buttons stay disabled.
 */
class NonceRequest(
    private val viewModel: AccountsViewModel,
    private val nonceHolder: AccountsViewModel.NonceHolder
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { AccountsWithGoogleNonceCoroutine().run() }
            if (result is Result.Success) {
                // setValue needs the main thread, and withContext has returned to the scope's main
                // dispatcher by this point. A Failure leaves the holder's previous value
                // unchanged.
                nonceHolder.nonceSession.value = result.data
            }
        }
    }
}
