/*
 * Routes clicks on the accounts screens by an integer action. Action 0 reads the email and
 * password fields of an AccountsSignUpFragment and passes them to its signInWithEmail. Any other
 * value opens a SignOutDialog through the parent fragment manager of a ConfigUserFragment.
 */
package accounts

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment

class AccountsClickListener(
  private val owner: Fragment,
  private val action: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        // For action 0, owner must be an AccountsSignUpFragment or the cast throws.
        val signUpFragment = owner as AccountsSignUpFragment
        val email = signUpFragment.view?.findViewById<EditText>(R.id.email)?.text?.toString() ?: ""
        val password = signUpFragment.view?.findViewById<EditText>(R.id.password)?.text?.toString() ?: ""
        signUpFragment.signInWithEmail(email, password)
      }
      else -> {
        val fragment = owner as ConfigUserFragment
        val dialog = SignOutDialog()

        dialog.show(fragment.parentFragmentManager, "AccountsSignOutDialog")
      }
    }
  }
}
