package jp.telnovik.smpapp.ejje.ui.dialog

import accounts2.EmailRegistrationRequest
import android.text.util.Linkify
import android.widget.CheckBox
import android.widget.TextView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity
import links.LinkTransformFilter

/**
 * Sign-up tab: registers with email and password. Google sign-in here signs up.
 */
class AuthenticationSignUpFragment : AuthenticationBaseFragment() {

    override val layoutId: Int = R.layout.fragment_authentication_sign_up

    override val isLoginMode: Boolean = false

    override fun setupNoticeView(view: TextView) {
        // Each pattern is the localized link text itself, so only that phrase becomes a link. The
        // transform filter supplies the target URL.
        Linkify.addLinks(
            view,
            Pattern.compile(getString(R.string.terms_of_use)),
            "https://accounts.dictionary.example/info/rules",
            null,
            LinkTransformFilter("https://accounts.dictionary.example/info/rules")
        )
        Linkify.addLinks(
            view,
            Pattern.compile(getString(R.string.privacy_policy)),
            "https://corporate.example/privacy-policy/",
            null,
            LinkTransformFilter("https://corporate.example/privacy-policy/")
        )
        // Links keep the normal text color instead of the default link color.
        view.setLinkTextColor(view.textColors.defaultColor)
    }

    override fun submitForm() {
        setButtonsEnabled(false)
        context ?: return
        val mailAddress = mailAddressField?.text?.toString() ?: return
        val password = passwordField?.text?.toString() ?: return
        proceedButton?.isEnabled = false
        if (activity is MainActivity) {
            // チェックボックスが見つからない場合は通知を受け取る扱い
            val receiveNotification =
                view?.findViewById<CheckBox>(R.id.chkReceiveNotification)?.isChecked ?: true
            // The notification flag from the checkbox above is sent with the sign-up request
            // (register-simple, with pid and ppw; it stores the new account's session cookies).
            // It runs on the io scheduler and is delivered on the main thread.
            val observer = Single.fromCallable {
                EmailRegistrationRequest(mailAddress, password, true, receiveNotification).request()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Success finishes the dialog; an error re-enables the buttons and shows the
                // service's message.
                .subscribe({ finishAuthentication() }, { e ->
                    setButtonsEnabled(true)
                    showErrorDialog(-1, e.message)
                })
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
            if (!d.isDisposed) {
                d.dispose()
            }
        }
    }

}
