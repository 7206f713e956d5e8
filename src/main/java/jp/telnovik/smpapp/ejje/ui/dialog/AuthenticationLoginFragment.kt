package jp.telnovik.smpapp.ejje.ui.dialog

import speaker.AnalyticsLogger
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import common.ErrorConsumerWrapper
import common.FragmentClickListener
import common.LoginFunction
import common.ProgressDialogFragment
import common.SuccessConsumerWrapper
import dialogcallbacks.LoginErrorCallback
import dialogcallbacks.LoginSuccessCallback
import functions.FunctionConstants
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.ApiClient
import jp.telnovik.smpapp.ejje.api.AuthManager
import jp.telnovik.smpapp.ejje.api.LoginResultHandler
import jp.telnovik.smpapp.ejje.ui.MainActivity
import mainthread.MainThreadSchedulers
import mapper.ResponseConverter
import mapper.ResponseValidator
import observers.ResultObserver
import request.LoginRequest
import schedulers.BackgroundSchedulers
import single.MapOperator

/**
 * Login tab: email and password login through the API. Google sign-in from the base class uses
 * Default mode.
 */
class AuthenticationLoginFragment : AuthenticationBaseFragment() {

    override val layoutId: Int = R.layout.fragment_authentication_login

    override val isLoginMode: Boolean = true

    override val authMode: AuthManager.Mode = AuthManager.Mode.Default

    override fun setupNoticeView(view: TextView) {
        AnalyticsLogger.logScreen(context, "login")
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Underlined so the notice reads as a tappable link.
        view.setOnClickListener(FragmentClickListener(this, 1))
    }

    override fun submitForm() {
        setButtonsEnabled(false)
        val ctx = context ?: return
        // A missing field returns early with the buttons already disabled.
        val accountName = mailAddressField?.text?.toString() ?: return
        val password = passwordField?.text?.toString() ?: return
        // A request is only sent when the host is MainActivity.
        if (activity is MainActivity) {
            // The progress dialog is passed to both callbacks so either outcome can close it.
            val dialog = ProgressDialogFragment()
            dialog.arguments = Bundle().apply {
                putString("message", "")
                putInt("progressVisible", View.VISIBLE)
            }
            dialog.show(childFragmentManager, "progress")
            val authClient = AuthManager(ctx)
            val authLogin = LoginRequest(accountName, password)
            // The network call runs on the io scheduler. The result is validated, converted and
            // handed to LoginResultHandler, then delivered on the main thread.
            val observable = ApiClient(ctx).createService().login(authLogin).subscribeOn(BackgroundSchedulers.io)
            val validated = MapOperator(observable, ResponseValidator())
            val converted = MapOperator(validated, ResponseConverter())
            val loginHandler = LoginResultHandler(authClient, authLogin)
            val result = MapOperator(converted, LoginFunction(loginHandler))
                .observeOn(MainThreadSchedulers.mainThread())
            val observer = ResultObserver(
                SuccessConsumerWrapper(LoginSuccessCallback(this, dialog), 2),
                ErrorConsumerWrapper(LoginErrorCallback(this, dialog), 2),
                FunctionConstants.emptyAction
            )
            result.subscribe(observer)
            // Stored in the base-class field so it can be disposed later.
            disposable = observer
        }
    }
}
