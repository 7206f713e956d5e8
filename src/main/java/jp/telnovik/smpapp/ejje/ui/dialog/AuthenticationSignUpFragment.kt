package jp.telnovik.smpapp.ejje.ui.dialog

import android.text.util.Linkify
import android.widget.CheckBox
import android.widget.TextView
import common.ConsumerBridge
import common.ContextFunction
import common.ErrorConsumerBridge
import common.FragmentErrorCallback
import common.FragmentSuccessCallback
import common.FunctionBridge
import common.SignUpResultFunction
import dialogcallbacks.UrlTransformFilter
import disposables.DisposeHelper
import functions.FunctionConstants
import java.util.regex.Pattern
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClient
import jp.telnovik.smpapp.ejje.api.AuthManager
import jp.telnovik.smpapp.ejje.ui.MainActivity
import mainthread.MainThreadSchedulers
import mapper.ResponseConverter
import mapper.ResponseValidator
import observers.ResultObserver
import predicate.ResultFilter
import request.ClientInfo
import request.SignUpRequest
import schedulers.BackgroundSchedulers
import single.MapOperator

/**
 * Sign-up tab: registers with email and password. Google sign-in here uses Add mode.
 */
class AuthenticationSignUpFragment : AuthenticationBaseFragment() {

    override val layoutId: Int = R.layout.fragment_authentication_sign_up

    override val isLoginMode: Boolean = false

    override val authMode: AuthManager.Mode = AuthManager.Mode.Add

    override fun setupNoticeView(view: TextView) {
        // Each pattern is the localized link text itself, so only that phrase becomes a link. The
        // transform filter supplies the target URL.
        Linkify.addLinks(
            view,
            Pattern.compile(getString(R.string.terms_of_use)),
            "https://accounts.dictionary.example/info/rules",
            null,
            UrlTransformFilter("https://accounts.dictionary.example/info/rules")
        )
        Linkify.addLinks(
            view,
            Pattern.compile(getString(R.string.privacy_policy)),
            "https://corporate.example/privacy-policy/",
            null,
            UrlTransformFilter("https://corporate.example/privacy-policy/")
        )
        // Links keep the normal text color instead of the default link color.
        view.setLinkTextColor(view.textColors.defaultColor)
    }

    override fun submitForm() {
        setButtonsEnabled(false)
        val ctx = context ?: return
        val mailAddress = mailAddressField?.text?.toString() ?: return
        val password = passwordField?.text?.toString() ?: return
        proceedButton?.isEnabled = false
        if (activity is MainActivity) {
            ClientInfo()
            // チェックボックスが見つからない場合は通知を受け取る扱い
            val receiveNotification =
                view?.findViewById<CheckBox>(R.id.chkReceiveNotification)?.isChecked ?: true
            // The notification flag from the checkbox above is sent with the sign-up request.
            val request = SignUpRequest(mailAddress, password, receiveNotification)
            val service = ApiClient(ctx).createService()
            // Client id and key come from the request's own clientInfo.
            val clientInfo = request.clientInfo
            val observable = service.signUp(clientInfo.clientId, clientInfo.clientKey, request)
                .subscribeOn(BackgroundSchedulers.io)
            val validated = MapOperator(observable, ResponseValidator())
            val converted = MapOperator(validated, ResponseConverter())
            // After validation and conversion, the result passes the context step and then
            // SignUpResultFunction. Results rejected by ResultFilter are dropped before switching
            // to the main thread.
            val registered = MapOperator(converted, FunctionBridge(ContextFunction(ctx, 2), 1))
            val result = MapOperator(
                registered,
                com.google.gson.internal.f_2(SignUpResultFunction(1, request, ctx), 1)
            ).filter(ResultFilter()).observeOn(MainThreadSchedulers.mainThread())
            // Both callbacks receive this fragment, so they act on the current tab.
            val observer = ResultObserver(
                ConsumerBridge(FragmentSuccessCallback(this, 1), 2),
                ErrorConsumerBridge(FragmentErrorCallback(this, 3), 2),
                FunctionConstants.emptyAction
            )
            result.subscribe(observer)
            disposable = observer
        }
    }

    /**
     * Pending sign-up work is disposed when the fragment stops, so no callback reaches a stopped
     * fragment.
     */
    override fun onStop() {
        super.onStop()
        // Only an observer that is not yet disposed is disposed, so repeated stops are harmless.
        disposable?.let { d ->
            if (!d.isDisposed()) {
                DisposeHelper.dispose(d)
            }
        }
    }

}
