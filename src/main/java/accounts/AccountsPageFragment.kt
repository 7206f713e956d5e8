/*
 * Base for the two account pages, which share one layout and the activity's AccountsViewModel.
 * Both entry points first set the view model's isSignUp and move its state to DOING. withGoogle
 * hands an ID token and the current nonce session to WithGoogleCoroutine, while signInWithEmail
 * checks the fields and then clears cookies before EmailSignInCallback continues.
 * observeGoogleToken needs a nonce session to exist and uses withGoogle as the credential
 * callback.
 */
package accounts

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import accounts2.AccountsViewModel
import accounts2.AccountsViewModel.AuthState
import accounts2.CookieStore
import accounts2.EmailSignInCallback
import accounts2.CookieValueCallback
import accounts2.WithGoogleCoroutine
import app.credentials.CredentialOffer
import app.credentials.PasswordCredentialOffer
import jp.telnovik.smpapp.ejje.R
import java.util.regex.Pattern
import links.LinkTransformFilter

abstract class AccountsPageFragment : Fragment() {
    companion object {
        @JvmStatic
        fun applyLinks(textView: TextView, links: Map<String, String>) {
            // Each key is compiled as a regular expression and its matches become links built from
            // the value URL; the link colour is then set to the text's default colour.
            links.entries.forEach {
                val url = it.value
                Linkify.addLinks(textView, Pattern.compile(it.key), url, null, LinkTransformFilter(url))
            }
            textView.setLinkTextColor(textView.textColors.defaultColor)
        }
    }

    open val isSignUp = false

    val viewModel by activityViewModels<AccountsViewModel>()

    fun observeGoogleToken() {
        // Does nothing until a nonce session with a non-null nonce exists.
        val nonce = viewModel.nonceHolder.nonceSession.value?.nonce ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so the offer is cancelled if the page's view is
            // destroyed first.
            val request: CredentialOffer = PasswordCredentialOffer(nonce, this@AccountsPageFragment::withGoogle)
            request.offerCredentials(requireActivity())
        }
    }

    fun withGoogle(idToken: String) {
        // The anonymous object takes a snapshot of the fragment's values; the return inside the
        // inline run leaves withGoogle with the state untouched when there is no nonce session.
        object {
            val nonceHolder = this@AccountsPageFragment.viewModel.nonceHolder
            val isSignUp = this@AccountsPageFragment is AccountsSignUpFragment
            val state = this@AccountsPageFragment.isSignUp
            val viewModel = this@AccountsPageFragment.viewModel
        }.run {
            val nonceSession = nonceHolder.nonceSession.value ?: return
            viewModel.isSignUp = isSignUp
            viewModel.state.value = AuthState.DOING
            // Launched in viewModelScope, so the sign-in keeps running if the page goes away.
            viewModel.viewModelScope.launch { WithGoogleCoroutine(viewModel, nonceSession, idToken, isSignUp, state).run() }
        }
    }

    fun signInWithEmail(email: String, password: String) {
        val isSignUp = this is AccountsSignUpFragment
        val option = this.isSignUp
        viewModel.run {
            // The page is recorded first, so the wait and a refusal speak of sign-in or sign-up.
            this.isSignUp = isSignUp
            // State becomes DOING before the checks, so a failed check passes DOING and then ERROR
            // to observers.
            val state = state.apply { value = AuthState.DOING }
            when {
                email.isBlank() || password.isBlank() -> {
                    errorMessage = "メールアドレスとパスワードを入力してください。"
                    state.value = AuthState.ERROR
                }
                // Only sign-up checks length: a five-character password fails here, while sign-in
                // accepts it.
                isSignUp && password.length < 6 -> {
                    errorMessage = "パスワードは6文字以上で設定してください。"
                    state.value = AuthState.ERROR
                }
                else -> {
                    CookieStore.cookieManager.removeAllCookies(
                        CookieValueCallback(EmailSignInCallback(this, isSignUp, email, password, option))
                    )
                }
            }
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.accounts_page_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.nonceHolder.nonceSession.observe(
            viewLifecycleOwner, AccountsPageObserver(
                AccountsPageStateHandler(
                    this,
                    view
                )
            )
        )
    }
}
