package jp.telnovik.smpapp.ejje.ui.dialog

import account.GoogleViewModel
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
import auth.AuthViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import common.AuthErrorCallback
import common.FunctionWrapper
import common.MapperWrapper
import common.ResponseFunction
import dialogcallbacks.GoogleAuthFunction
import dialogcallbacks.GoogleAuthSuccess
import dialogcallbacks.GoogleSignInClickListener
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClient
import jp.telnovik.smpapp.ejje.api.ApiResultMapper
import jp.telnovik.smpapp.ejje.api.AuthManager
import mainthread.MainThreadSchedulers
import mapper.ResponseValidator
import maybe.FlatMapOperator
import maybe.ObserveOnOperator
import observers.CallbackObserver
import observers.ResultObserver
import predicate.ResultFilter
import request.ClientInfo
import single.MapOperator
import single.SourceAdapter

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
    var disposable: ResultObserver<*>? = null

    private val authViewModel: AuthViewModel by activityViewModels()
    private val googleViewModel: GoogleViewModel by activityViewModels()

    abstract val isLoginMode: Boolean

    abstract val authMode: AuthManager.Mode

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
                    style = 1,
                    titleId = R.string.config_guest_sign_in_sns_error_title,
                    messageId = R.string.config_guest_sign_in_sns_error_message,
                    okButtonId = android.R.string.ok
                ).show(childFragmentManager, "message")
                setButtonsEnabled(true)
            } else {
                // If the fragment is detached, context is null and no request is sent.
                context?.let { ctx ->
                    val clientInfo = ClientInfo()
                    // authMode differs per tab (Default for login, Add for sign-up) and is sent as
                    // mode.value.
                    val mode = authMode
                    val service = ApiClient(ctx).createService()
                    val entry = service.googleAuthEntry(
                        clientInfo.clientId,
                        clientInfo.clientKey,
                        "english_smp_appl",
                        mode.value
                    )
                    val validator: ResponseValidator = androidx.fragment.app.i0_2.b(entry)
                    val validated = MapOperator(entry, validator)
                    val converted = MapOperator(validated, FunctionWrapper(ApiResultMapper(0), 2))
                    val mapped = MapOperator(converted, com.amazon.aps.shared.util.c_2(ResponseFunction(1), 3))
                    // The entry response is validated and mapped, and results rejected by
                    // ResultFilter are dropped. It then switches to the main thread and runs the
                    // Google auth step with serverAuthCode.
                    val filtered = SourceAdapter(mapped).filterValue(ResultFilter())
                    val observed = ObserveOnOperator(filtered, MainThreadSchedulers.mainThread())
                    val authSource = FlatMapOperator(observed, MapperWrapper(GoogleAuthFunction(ctx, serverAuthCode), 1))
                    // Success goes to GoogleAuthSuccess with the signed-in account. Errors go to
                    // AuthErrorCallback.
                    authSource.subscribe(
                        CallbackObserver(
                            com.google.gson.internal.e_2(GoogleAuthSuccess(this, account)),
                            FunctionWrapper(AuthErrorCallback(this, 3), 1)
                        )
                    )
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
            setOnClickListener(GoogleSignInClickListener(this@AuthenticationBaseFragment))
        }
        return view
    }

    fun showErrorDialog(statusCode: Int, message: String?) {
        // messageId -1 passes no message resource, so the given message is shown. Only status -1
        // with no message falls back to the generic login-failed string.
        val messageId = if (statusCode == -1 && message == null) R.string.login_failed_title else -1
        MessageDialog.newInstance(
            style = 1,
            titleId = statusCode,
            message = message,
            messageId = messageId,
            okButtonId = android.R.string.ok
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
     * Dismisses the whole dialog, logs the login event, then runs the post-login action. A null
     * activity skips both the Google view model and the login action.
     */
    fun finishAuthentication() {
        (parentFragment as? AuthenticationDialogFragment)?.dismiss()
        AnalyticsLogger.logEvent(context, "dictionary.setting.login")
        activity?.let { activity ->
            googleViewModel.onLogin(activity)
            val f = parentFragment as? AuthenticationDialogFragment
            // isUwlRegistration dialogs use their own loginAction, which may be null and then does
            // nothing.
            if (f?.isUwlRegistration == true) {
                authViewModel.uwlRegistration.loginAction?.execute(activity)
            } else {
                authViewModel.loginAction.execute(activity)
            }
        }
    }

    companion object {
        /**
         * Request code for the Google sign-in intent, matched in onActivityResult.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 2
    }
}
