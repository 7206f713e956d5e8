/*
 * Runs the e-mail flow as a coroutine in the view model's scope, so the flow is cancelled if the
 * view model is cleared.
 */
package accounts2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Starts the e-mail sign-in or sign-up once the old cookies are gone.
 */
class EmailSignInCallback(
    private val viewModel: AccountsViewModel,
    private val isSignUp: Boolean,
    private val email: String,
    private val password: String,
    private val newsletter: Boolean
) : () -> Unit {
    override fun invoke() {
        // Set before the launch, so the view model already records this choice when the coroutine
        // starts.
        viewModel.isSignUp = isSignUp
        viewModel.viewModelScope.launch {
            WithPasswordCoroutine(viewModel, email, password, isSignUp, newsletter).run()
        }
    }
}
