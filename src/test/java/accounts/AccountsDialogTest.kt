/*
 * Drives the accounts dialog through MainActivity's views: password sign-up, sign-out and sign-in,
 * the error dialog of refused forms, and Google sign-in through
 * CredentialProviderPlayServicesImpl, whose static answer and lastRequest the tests set and read.
 * The helpers open the dialog from the guest menu, switch its pager to a page and fill that page's
 * fields.
 */
package accounts

import accounts2.AccountsViewModel.AuthState
import accounts2.CookieStore
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.viewpager2.widget.ViewPager2
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.FolderListFragment
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountsDialogTest {
    /**
     * The rule's server keeps accounts, so a test can register one directly, as the wrong-password
     * case does.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * The provider's answer and lastRequest are static, so they are reset after each test to keep
     * a Google answer from reaching the next one.
     */
    @After
    fun clearProvider() {
        CredentialProviderPlayServicesImpl.answer = null
        CredentialProviderPlayServicesImpl.lastRequest = null
    }

    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag("AccountsDialogFragment") as AccountsDialog?

    /** The page (0 sign-in, 1 sign-up) of the accounts dialog, opened from the guest menu if it isn't open. */
    private fun MainActivity.page(position: Int): View {
        // The login row is clicked only when the dialog is not already open, so several submits
        // share one dialog.
        if (dialog() == null) click(R.id.login)
        val dialog = dialog()!!
        dialog.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = position
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, here the
        // position, and creates it only after the switch; hence the wait.
        waitUntil { dialog.childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return dialog.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    private fun MainActivity.submit(position: Int, email: String, password: String) {
        val page = page(position)
        page.findViewById<EditText>(R.id.email)!!.setText(email)
        page.findViewById<EditText>(R.id.password)!!.setText(password)
        page.findViewById<View>(if (position == 0) R.id.sign_in_with_password else R.id.sign_up_with_password)!!.performClick()
    }

    /** The shown error dialog's title and message, after it is closed. */
    private fun MainActivity.errorMessage(): String? {
        waitUntil { true }
        val dialog = (supportFragmentManager.findFragmentByTag("AccountsErrorDialog") as ErrorDialog?)?.dialog ?: return null
        // Returns null when no error dialog is found; title and message are joined with ": ", the
        // form the asserts compare against.
        return "${shadowOf(dialog).title}: ${dialog.findViewById<TextView>(android.R.id.message)?.text}".also { dialog.dismiss(); waitUntil { true } }
    }

    private fun MainActivity.isMemberMenuShown() = getString(R.string.login_status_standard) in shownTexts()

    /**
     * One account's whole cycle: created on the sign-up page, signed out from the config menu,
     * then signed in again with the same address and password.
     */
    @Test
    fun signUpSignOutAndSignInAgain() {
        val activity = launchMain()
        activity.openConfig()
        activity.submit(1, "new@example.com", "secret1")
        waitUntil { activity.isMemberMenuShown() }
        assertNull(activity.dialog())
        // The word list shows the new account's folders.
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_wordlist
        waitUntil { activity.supportFragmentManager.findFragmentByTag("wordlist")?.childFragmentManager?.fragments?.singleOrNull() is FolderListFragment }

        activity.openConfig()
        activity.click(R.id.logout)
        // The sign-out confirmation lives in the config fragment's child manager and is confirmed
        // with its positive button.
        val config = activity.supportFragmentManager.findFragmentByTag("config")!!
        ((config.childFragmentManager.findFragmentByTag("AccountsSignOutDialog") as SignOutDialog).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { activity.getString(R.string.config_login) in activity.shownTexts() }
        assertEquals("", CookieStore.getUwlCookies())

        activity.submit(0, "new@example.com", "secret1")
        waitUntil { activity.isMemberMenuShown() }
    }

    /**
     * Two forms are refused in the app before any request and one by the server, each with its own
     * text; then back closes the dialog and resets its state.
     */
    @Test
    fun refusedFormsAndAWrongPasswordShowTheirMessage() {
        val activity = launchMain()
        activity.openConfig()
        // Refused before any request could be sent: the state is ERROR at once.
        activity.submit(0, "blank@example.com", " ")
        // A one-space password counts as missing, so the state is checked right after submit
        // without waiting.
        assertEquals(AuthState.ERROR, activity.dialog()!!.viewModel.state.value)
        assertEquals("ログインできませんでした: メールアドレスとパスワードを入力してください。", activity.errorMessage())
        // The sign-up page speaks of signing up, from its wait on.
        activity.submit(1, "short@example.com", "12345")
        // Five characters is one short of the six that the message below asks for.
        assertEquals(AuthState.ERROR, activity.dialog()!!.viewModel.state.value)
        assertEquals("登録中…", activity.dialog()!!.requireView().findViewById<TextView>(R.id.progress_message)!!.text.toString())
        assertEquals("新規登録できませんでした: パスワードは6文字以上で設定してください。", activity.errorMessage())

        // The account exists on the server, so only the password is wrong in the next sign-in.
        standIn.server.accounts.signUp("known@example.com", "secret1")
        activity.submit(0, "known@example.com", "wrong1")
        // This refusal comes from the server, so unlike the two above it must be waited for.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("AccountsErrorDialog") != null }
        assertEquals("ログインできませんでした: メールアドレスまたはパスワードが正しくありません。", activity.errorMessage())
        assertFalse(activity.accountViewModel.status.value!!.isLogin)
        // Back closes the dialog through its own window, and the next open starts over.
        val viewModel = activity.dialog()!!.viewModel
        activity.dialog()!!.requireDialog().onBackPressed()
        waitUntil { activity.dialog() == null }
        assertEquals(AuthState.START, viewModel.state.value)
    }

    /**
     * Passes the dialog's nonce in the provider request, then signs in with the credential the
     * provider returns.
     */
    @Test
    fun googleSignInReachesTheProviderAndSignsInWithItsToken() {
        val activity = launchMain()
        activity.openConfig()
        val google = activity.page(0).findViewById<View>(R.id.sign_in_with_google)!!
        // The button works once the nonce (google-auth-entry-simple) is there.
        waitUntil { google.isEnabled }
        val nonce = activity.dialog()!!.viewModel.nonceHolder.nonceSession.value!!.nonce

        // No Google account: the provider refuses and the dialog stays as it was.
        google.performClick()
        waitUntil { CredentialProviderPlayServicesImpl.lastRequest != null }
        val option = CredentialProviderPlayServicesImpl.lastRequest!!.credentialOptions.single()
        // The request carries exactly one option, the sign-in-with-Google one, with the same
        // nonce.
        assertEquals(nonce, (option as GetSignInWithGoogleOption).nonce)
        assertFalse(activity.isMemberMenuShown())

        // Id and token are both the address, and after sign-in the status reports it as the email.
        CredentialProviderPlayServicesImpl.answer =
            GoogleIdTokenCredential.Builder().setId("g@example.com").setIdToken("g@example.com").build()
        google.performClick()
        waitUntil { activity.isMemberMenuShown() }
        assertEquals("g@example.com", activity.accountViewModel.status.value!!.email())
    }
}
