package jp.telnovik.smpapp.ejje.ui.dialog

import accounts2.AccountsViewModel
import accounts2.GoogleLoginRequest
import accounts2.GoogleNonceFetcher
import app.credentials.PasswordCredentialOffer
import app.wordlist.WordListViewModel
import speaker.AnalyticsLogger
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R

/**
 * Shared base for the sign-up and login tabs. It inflates layoutId, wires the proceed and Google
 * buttons, and handles the Google sign-in result.
 */
abstract class AuthenticationBaseFragment : Fragment() {

    abstract val layoutId: Int

    var proceedButton: Button? = null
    var googleSignInButton: SignInButton? = null
    var mailAddressField: EditText? = null
    var passwordField: EditText? = null
    /**
     * Holds the latest request observer so a subclass can dispose it. Each submit replaces the
     * previous reference.
     */
    var disposable: Disposable? = null

    private val authViewModel: AccountsViewModel by activityViewModels()
    private val wordListViewModel: WordListViewModel by activityViewModels()

    abstract val isLoginMode: Boolean

    abstract fun setupNoticeView(view: TextView)

    abstract fun submitForm()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Google sign-in request code is handled here. Every other result goes straight
        // to super at the end.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account = try {
                task.getResult(ApiException::class.java)
            } catch (e: ApiException) {
                e.toString()
                // On ApiException, super is called here and the method returns, so super is still
                // called only once.
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            val serverAuthCode = account?.serverAuthCode
            // With no server auth code the entry call cannot proceed, so an error dialog is shown
            // and the buttons are re-enabled for a retry.
            if (serverAuthCode == null) {
                MessageDialog.newInstance(
                    requestId = 1,
                    titleId = R.string.config_guest_sign_in_sns_error_title,
                    messageId = R.string.config_guest_sign_in_sns_error_message,
                    positiveId = android.R.string.ok
                ).show(childFragmentManager, "message")
                setButtonsEnabled(true)
            } else {
                // If the fragment is detached, context is null and no request is sent.
                context?.let {
                    // The login tab signs in and the sign-up tab signs up. The entry call
                    // (google-auth-entry-simple, with pid and ppw) gives the nonce session that
                    // the Google login sends with serverAuthCode; both run on the io scheduler.
                    val isSignUp = !isLoginMode
                    // Success finishes the dialog. Errors re-enable the buttons and show the
                    // service's message.
                    disposable = Single.fromCallable { GoogleNonceFetcher().request()!! }
                        .map { GoogleLoginRequest(it, serverAuthCode, isSignUp, false).request() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ finishAuthentication() }, { e ->
                            setButtonsEnabled(true)
                            showErrorDialog(-1, e.message)
                        })
                }
            }
        }
        // Reached for every request code except on the ApiException path, which returns early.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        // Any of these views may be absent from a layout. A missing view leaves its field null and
        // its setup is skipped.
        view.findViewById<TextView>(R.id.notice)?.let { setupNoticeView(it) }
        proceedButton = view.findViewById<Button>(R.id.proceed)?.apply {
            setOnClickListener { submitForm() }
        }
        mailAddressField = view.findViewById(R.id.mailAddress)
        passwordField = view.findViewById(R.id.password)
        googleSignInButton = view.findViewById<SignInButton>(R.id.google)?.apply {
            // Asks Google sign-in for a server auth code; the result comes to onActivityResult.
            setOnClickListener {
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(PasswordCredentialOffer.SERVER_CLIENT_ID)
                    .build()
                startActivityForResult(
                    GoogleSignIn.getClient(requireActivity(), options).signInIntent,
                    REQUEST_CODE_GOOGLE_SIGN_IN
                )
            }
        }
        return view
    }

    fun showErrorDialog(statusCode: Int, message: String?) {
        // messageId -1 passes no message resource, so the given message is shown. Only status -1
        // with no message falls back to the generic login-failed string.
        val messageId = if (statusCode == -1 && message == null) R.string.login_failed_title else -1
        MessageDialog.newInstance(
            requestId = 1,
            titleId = statusCode,
            message = message,
            messageId = messageId,
            positiveId = android.R.string.ok
        ).show(childFragmentManager, "message")
    }

    /**
     * Both entry points are toggled together. The form fields stay editable.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        proceedButton?.let { it.isEnabled = enabled }
        googleSignInButton?.let { it.isEnabled = enabled }
    }

    /**
     * Dismisses the whole dialog, logs the login event, then reports the login as DONE to the
     * activity's accounts state, whose observer in MainActivity runs the post-login action. A
     * null activity skips the report.
     */
    fun finishAuthentication() {
        (parentFragment as? AuthenticationDialogFragment)?.dismiss()
        AnalyticsLogger.logEvent(context, "dictionary.setting.login")
        activity?.let {
            val f = parentFragment as? AuthenticationDialogFragment
            // isUwlRegistration dialogs run the word add that waited for the sign-in, which may be
            // none and then does nothing; the others reload the folders. Either way the login
            // status is reloaded.
            if (f?.isUwlRegistration == true) {
                wordListViewModel.wasAdding = true
            }
            authViewModel.state.value = AccountsViewModel.AuthState.DONE
        }
    }

    companion object {
        /**
         * Request code for the Google sign-in intent, matched in onActivityResult.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 2
    }
}
