/*
 * Runs the Google login on the IO dispatcher and reports the outcome to the view model as DONE or
 * ERROR.
 */
package accounts2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithGoogleCoroutine(
    private val viewModel: AccountsViewModel,
    private val nonceSession: NonceSession,
    private val idToken: String,
    private val rememberMe: Boolean,
    private val forceRefresh: Boolean
) {
    suspend fun run() {
        when (val result = withContext(Dispatchers.IO) {
            AccountsWithGoogleCoroutine(nonceSession, idToken, rememberMe, forceRefresh).run()
        }) {
            is Result.Success -> viewModel.state.value = AccountsViewModel.AuthState.DONE
            is Result.Failure -> {
                // The message is set before the state changes, so it is already in place when the
                // state turns ERROR.
                viewModel.errorMessage = result.errorMessage
                viewModel.state.value = AccountsViewModel.AuthState.ERROR
            }
        }
    }
}
