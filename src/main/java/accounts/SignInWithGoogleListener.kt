/*
 * Any click only tells the fragment to start observing the Google token; which view was clicked is
 * ignored.
 */
package accounts

import android.view.View

/**
 * Starts Google sign-in (or sign-up) from either page.
 */
class SignInWithGoogleListener(private val fragment: AccountsPageFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.observeGoogleToken()
    }
}
