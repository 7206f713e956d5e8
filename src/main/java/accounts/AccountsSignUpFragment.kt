/*
 * Sets up the sign-up page. It reveals the sign-up options one dispatch later, binds the password
 * button to AccountsClickListener action 0 and the Google button to SignInWithGoogleListener, and
 * links the terms and privacy texts. It also overrides isSignUp to follow the newsletter checkbox.
 */
package accounts

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import jp.telnovik.smpapp.ejje.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class AccountsSignUpFragment : AccountsPageFragment() {
  /**
   * Reads the checkbox on each access and is false when the view or the checkbox is absent.
   */
  override val isSignUp: Boolean get() {
    view?.findViewById<CheckBox>(R.id.newsletters)?.let {
      return it.isChecked
    }
    return false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed before it
    // resumes.
    viewLifecycleOwner.lifecycleScope.launch {
      // Defer to the next dispatch before revealing the sign-up options.
      yield()
      with (view.findViewById<View>(R.id.sign_up_section)) {
        if (this != null) {
          isVisible = true
        }
      }

      with (view.findViewById<View>(R.id.sign_up_with_google)) {
        if (this != null) {
          isVisible = true
        }
      }
    }
    with(view.findViewById<View>(R.id.sign_up_with_password)!!) {
      setOnClickListener(AccountsClickListener(this@AccountsSignUpFragment, 0))
    }
    with(view.findViewById<View>(R.id.sign_up_with_google)!!) {
      setOnClickListener(SignInWithGoogleListener(this@AccountsSignUpFragment))
    }
    with(view.findViewById<TextView?>(R.id.terms_of_use)) {
      if (this != null) {
        applyLinks(
          textView = this,
          links = linkedMapOf(
            getString(R.string.terms) to "https://accounts.dictionary.example/info/rules",
            getString(R.string.privacy_policy)
                    to "https://company.example/privacy-policy/"
          )
        )
      }
    }
  }
}
