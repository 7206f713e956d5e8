package jp.telnovik.smpapp.ejje.ui.dialog

import accounts2.EmailRegistrationRequest
import speaker.AnalyticsLogger
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.listeners.ProgressDialogFragment
import intents.IntentFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity

/**
 * Login tab: email and password login through the accounts service. Google sign-in from the base
 * class signs in.
 */
class AuthenticationLoginFragment : AuthenticationBaseFragment() {

    override val layoutId: Int = R.layout.fragment_authentication_login

    override val isLoginMode: Boolean = true

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun setupNoticeView(view: TextView) {
        AnalyticsLogger.logScreen(context, "login")
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Underlined so the notice reads as a tappable link: it opens the password reminder page.
        view.setOnClickListener {
            IntentFactory.create(this, "https://accounts.dictionary.example/uwl/register/remind-password")
                ?.let { startActivity(it) }
        }
    }

    override fun submitForm() {
        setButtonsEnabled(false)
        context ?: return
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
            // The login (login-simple, which stores the session cookies) runs on the io
            // scheduler and is delivered on the main thread. Both outcomes close the progress
            // dialog; success finishes the dialog, an error re-enables the buttons and shows the
            // service's message.
            val observer = Single.fromCallable { EmailRegistrationRequest(accountName, password, false, false).request() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog.dismiss()
                    finishAuthentication()
                }, { e ->
                    dialog.dismiss()
                    setButtonsEnabled(true)
                    showErrorDialog(-1, e.message)
                })
            // Stored in the base-class field so it can be disposed later.
            disposable = observer
        }
    }
}
