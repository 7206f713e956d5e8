/*
 * Sets up the sign-in page on top of AccountsPageFragment. It reveals the sign-in and Google
 * sections, binds the password and Google buttons to their listeners, turns the reset-password
 * text into a link, and logs each change of the shared viewModel state while the view lives.
 */
package accounts

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import jp.telnovik.smpapp.ejje.R

class AccountsSignInFragment : AccountsPageFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(view.findViewById<View?>(R.id.sign_in_section)) {
      if (this != null) {
        isVisible = true
      }
    }
    with(view.findViewById<View?>(R.id.sign_in_with_google)) {
      if (this != null) {
        isVisible = true
      }
    }

    // Unlike the optional sections above, these two buttons must exist in the layout, or !!
    // throws.
    with(view.findViewById<View>(R.id.sign_in_with_password)!!) {
      setOnClickListener(SignInWithPasswordListener(this@AccountsSignInFragment))
    }
    with(view.findViewById<View>(R.id.sign_in_with_google)!!) {
      setOnClickListener(SignInWithGoogleListener(this@AccountsSignInFragment))
    }
    with(view.findViewById<TextView>(R.id.reset_password)) {
      if (this != null) {
        applyLinks(
          textView = this,
          links = mapOf(
            getString(R.string.reset_password_link)
                to "https://accounts.dictionary.example/uwl/register/remind-password"
          )
        )
      }
    }
    viewModel.state.observe(viewLifecycleOwner) {
      Log.d("SignInFragment", "state changed $it")
    }
  }
}
