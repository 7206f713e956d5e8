package jp.telnovik.smpapp.ejje.activity

import accounts2.CookieStore
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import config.ApiConfig
import config.StandInRule
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.fragment.login.LoginDialogFragment
import jp.telnovik.smpapp.ejje.fragment.registration.RegistrationDialogFragment
import jp.telnovik.smpapp.ejje.fragment.remindpassword.RemindPasswordDialogFragment
import jp.telnovik.smpapp.ejje.fragment.setting.AccountInfoDialogFragment
import jp.telnovik.smpapp.ejje.fragment.setting.PreferenceDialogFragment
import jp.telnovik.smpapp.ejje.fragment.setting.SettingChooserDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistViewFragment
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment
import jp.telnovik.smpapp.ejje.ui.waitUntil
import kotlin.concurrent.thread
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older shell's account jobs from its slide menu, against the stand-in accounts service. */
@RunWith(RobolectricTestRunner::class)
class OldAccountsTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Built when the test instance is created but only set up in start, so a test can sign in
     * first.
     */
    private val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
    private val activity get() = controller.get()

    // Answers that arrive after a test reach no screen.
    @After
    fun stop() {
        controller.pause().stop()
    }

    /** Starts the shell and waits until the slide menu shows the set for the nickname (null: guest). */
    private fun start(nickname: String? = null) {
        controller.setup()
        waitForMenu(nickname)
    }

    /**
     * Both menu sets are checked: exactly one of the guest and signed-in groups is visible, and
     * when signed in the nickname text must match as well.
     */
    private fun waitForMenu(nickname: String?) = waitUntil {
        fun shown(id: Int) = activity.findViewById<View>(id)!!.visibility == View.VISIBLE
        shown(R.id.slidemenu_guest) == (nickname == null) && shown(R.id.slidemenu_loggedin) == (nickname != null) &&
            (nickname == null || activity.findViewById<TextView>(R.id.slidemenu_nickname)!!.text == nickname)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        // Idles the main looper so that dialogs posted by the click are added before the test
        // looks them up by tag.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depends on each dialog being added with its class's simple name as its tag.
     */
    private fun FragmentManager.dialog(type: Class<out DialogFragment>) =
        findFragmentByTag(type.simpleName) as DialogFragment?

    private fun DialogFragment.webView(id: Int) = dialog!!.findViewById<WebView>(id)!!

    /**
     * The page in the dialog's WebView starts and reaches the URL (Robolectric's WebView loads none itself);
     * returns the spinner its start showed.
     */
    private fun DialogFragment.pageFinished(id: Int, url: String): Dialog {
        val webView = webView(id)
        // The spinner is taken as the latest dialog right after onPageStarted. It is returned
        // after onPageFinished so callers can check that it closed.
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        val spinner = ShadowDialog.getLatestDialog()
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        shadowOf(Looper.getMainLooper()).idle()
        return spinner
    }

    /** Loads as a WebView does: redirects followed, the cookies kept where the WebView keeps them. */
    private val web = OkHttpClient.Builder().cookieJar(object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) =
            cookies.forEach { CookieStore.cookieManager.setCookie(url.toString(), it.toString()) }
        // Sends no cookies, so each request starts without a session; only cookies from responses
        // are kept, in the WebView's cookie store.
        override fun loadForRequest(url: HttpUrl) = emptyList<Cookie>()
    }).build()

    /** The address and body of the page the URL (with the form, posted) ends at. */
    private fun load(url: String, form: FormBody? = null): Pair<String, String> =
        web.newCall(Request.Builder().url(url).apply { form?.let { post(it) } }.build()).execute()
            .use { it.request.url.toString() to it.body!!.string() }

    /** Posts the page's form with the address and password. */
    private fun Pair<String, String>.submit(mail: String, password: String) =
        load(Jsoup.parse(second, first).selectFirst("form")!!.absUrl("action"),
            FormBody.Builder().add("mail", mail).add("password", password).build())

    /** Loads the dialog's entry address to its form page, where the spinner closes. */
    private fun DialogFragment.formPage(id: Int) = load(shadowOf(webView(id)).lastLoadedUrl)
        .also { assertFalse(pageFinished(id, it.first).isShowing) }

    @Test
    fun guestMenuOpensTheLoginDialogForReviewAndFoldersAndTheReminderPage() {
        start()
        for (button in listOf(R.id.slidemenu_review_guest, R.id.slidemenu_folder_setting_guest)) {
            click(button)
            val login = activity.supportFragmentManager.dialog(LoginDialogFragment::class.java)!!
            // For both the review and folder buttons, the login dialog loads the accounts
            // service's login-entry-simple page with ApiCredentials' query string appended.
            assertEquals(ApiConfig.serviceUrl("accounts") + "login-entry-simple" + ApiCredentials().queryString(),
                shadowOf(login.webView(R.id.dialog_webview)).lastLoadedUrl)
            // Dismissed and idled before the next button, so the next lookup finds the dialog that
            // button opened.
            login.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
        click(R.id.slidemenu_remind_password)
        val remind = activity.supportFragmentManager.dialog(RemindPasswordDialogFragment::class.java)!!
        assertEquals(ApiConfig.baseUrl("accounts") + "uwl/register/remind-password",
            shadowOf(remind.webView(R.id.dialog_webview)).lastLoadedUrl)
    }

    @Test
    fun aNewAddressRegistersSignsOutSignsInAgainAndIsRefusedAWrongPassword() {
        start()
        click(R.id.slidemenu_registration)
        val registration = activity.supportFragmentManager.dialog(RegistrationDialogFragment::class.java)!!
        // The form leads to the finish page; a blank password is refused there, then the address registers.
        var page = registration.formPage(R.id.registration_webview)
        // The bridge is the object registered on the WebView as HtmlViewer. Its method is reached
        // by reflection because the test does not name its type.
        val bridge = shadowOf(registration.webView(R.id.registration_webview)).getJavascriptInterface("HtmlViewer")
        // Each submission is made from the page the previous one returned. A blank password must
        // give the failure toast, and then secret gives the success toast.
        for ((password, toast) in listOf("" to "ユーザ登録に失敗しました", "secret" to "ユーザ登録が完了しました")) {
            page = page.submit("old-new@example.com", password)
            registration.pageFinished(R.id.registration_webview, page.first)
            // Its script hands the page to the bridge, which a WebView calls on a thread of its own.
            thread {
                bridge.javaClass.getMethod("checkRegistrationFinished", String::class.java).apply { isAccessible = true }
                    .invoke(bridge, page.second)
            }.join()
            // Runs whatever the bridge call left on the main looper before the toast is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ShadowToast.showedToast(toast))
        }
        // After registering, the menu shows the signed-in set with the address as nickname.
        waitForMenu("old-new@example.com")

        click(R.id.slidemenu_logout)
        waitForMenu(null)
        assertTrue(ShadowToast.showedToast("ログアウトしました"))

        click(R.id.slidemenu_login)
        val login = activity.supportFragmentManager.dialog(LoginDialogFragment::class.java)!!
        // The login form refuses a wrong password, and the page shows the error.
        page = login.formPage(R.id.dialog_webview).submit("old-new@example.com", "wrong")
        login.pageFinished(R.id.dialog_webview, page.first)
        assertTrue(ShadowToast.showedToast("ログインに失敗しました"))
        // After a refused login the dialog stays open, and the returned page is submitted again
        // below.
        assertTrue(login.dialog!!.isShowing)
        // The right one signs in, and the page goes on to the login check.
        login.pageFinished(R.id.dialog_webview, page.submit("old-new@example.com", "secret").first)
        assertTrue(ShadowToast.showedToast("ログインしました"))
        waitForMenu("old-new@example.com")
        // Checked as not true rather than false, because the dialog may already be gone and dialog
        // then null.
        assertTrue(login.dialog?.isShowing != true)
        // The word list is loaded again, now with the account's folder.
        val wordlist = activity.supportFragmentManager.findFragmentByTag(WordlistViewFragment::class.java.simpleName)!!
        // Polls because the word list reloads asynchronously; the first tab must come to show the
        // account's folder name.
        waitUntil { wordlist.requireView().findViewById<TabLayout>(R.id.wordlist_tab)!!.getTabAt(0)?.text == "単語帳" }
    }

    @Test
    fun settingsOpenTheAccountInfoAndPreferencePages() {
        // Signing in before start lets the first setup find the session and show the signed-in
        // menu.
        standIn.signIn("old-settings@example.com")
        start("old-settings@example.com")
        click(R.id.slidemenu_setting)
        val chooser = activity.supportFragmentManager.dialog(SettingChooserDialogFragment::class.java)!!
        for ((button, page) in listOf(
            Triple(R.id.setting_chooser_account_info_button, AccountInfoDialogFragment::class.java,
                R.id.account_info_webview) to ConfigUserFragment.ACCOUNT_INFO_KEY,
            Triple(R.id.setting_chooser_preference_button, PreferenceDialogFragment::class.java,
                R.id.preference_webview) to ConfigUserFragment.PREFERENCE_KEY)) {
            chooser.dialog!!.findViewById<View>(button.first)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The settings pages open as child dialogs of the chooser, so they are looked up in
            // its childFragmentManager.
            val dialog = chooser.childFragmentManager.dialog(button.second)!!
            // Each page's URL is the ConfigUserFragment key with ApiCredentials' query string
            // appended.
            assertEquals(page + ApiCredentials().queryString(), shadowOf(dialog.webView(button.third)).lastLoadedUrl)
        }
    }
}
