/*
 * Reads the e-mail and password fields from the fragment's view when the button is clicked and
 * passes them to signInWithEmail.
 */
package accounts

import android.view.View
import android.widget.EditText
import jp.telnovik.smpapp.ejje.R

/**
 * Submits the sign-in form.
 */
class SignInWithPasswordListener(private val fragment: AccountsSignInFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A missing view or field gives an empty string, so signInWithEmail always receives two
        // non-null strings, possibly empty.
        val email = fragment.view?.findViewById<EditText>(R.id.email)?.text?.toString() ?: ""
        val password = fragment.view?.findViewById<EditText>(R.id.password)?.text?.toString() ?: ""
        fragment.signInWithEmail(email, password)
    }
}
