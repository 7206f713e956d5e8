/*
 * Runs the password login on the IO dispatcher and moves the view model state to DONE or ERROR.
 */
package accounts2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithPasswordCoroutine(
    private val viewModel: AccountsViewModel,
    private val username: String,
    private val password: String,
    private val rememberMe: Boolean,
    private val forceRefresh: Boolean
) {
    suspend fun run() {
        when (val result = withContext(Dispatchers.IO) {
            AccountsWithPasswordCoroutine(username, password, rememberMe, forceRefresh).run()
        }) {
            is Result.Success -> {
                viewModel.state.value = AccountsViewModel.AuthState.DONE
            }
            is Result.Failure -> {
                // The error text is stored before the state becomes ERROR so it is already set
                // then; both assignments run after withContext returns, back on the caller's
                // dispatcher.
                viewModel.errorMessage = result.errorMessage
                viewModel.state.value = AccountsViewModel.AuthState.ERROR
            }
        }
    }
}
