/*
 * Helpers shared by the accounts tests start MainActivity with the policy already agreed and make
 * https links resolvable. They also find, read and click views by walking the decor view, skipping
 * anything not shown. After each tab switch or click, the main looper is idled so fragment
 * transactions and posted work run before the test looks.
 */
package accounts

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test support for the config tab and the accounts dialog: MainActivity on the stand-in servers. */

/** Starts MainActivity with the privacy policy agreed and waits for its first login check. */
fun launchMain(): MainActivity {
    // Activity.getPreferences: the file is named after the class name less the package.
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences(MainActivity::class.java.name.removePrefix(app.packageName + "."), Context.MODE_PRIVATE)
        .edit().putBoolean("PrivacyPolicyAgreement", true).commit()
    // setup takes the activity through create, start and resume with its view visible.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Waits for the login check to publish its first results value.
    waitUntil { activity.accountViewModel.results.value != null }
    return activity
}

/** Lets a browser open https links (the help, feedback, privacy and terms rows show only then). */
fun installBrowser() {
    val browser = ComponentName("browser.example", "browser.example.Browser")
    shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
        addActivityIfNotPresent(browser)
        // The filter matches VIEW intents for https in the default category, the form that an
        // implicit link intent resolves against.
        addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
    }
}

/** Selects the config tab. */
fun MainActivity.openConfig() {
    binding.bottomNavigation.selectedItemId = R.id.navigation_config
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts of the shown text views under the view. */
fun shownTexts(view: View): List<String> = when {
    // A hidden view hides its whole subtree, so nothing below it is read.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    // Children are read in order, so the texts come depth-first in child order.
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun MainActivity.shownTexts() = shownTexts(window.decorView)

/** Clicks the shown view with the id (the config menus and pages can have several layers). */
fun MainActivity.click(id: Int) {
    fun find(v: View): View? = if (!v.isShown) null else if (v.id == id) v else
        (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // Fails with a NullPointerException when no shown view has the id.
    find(window.decorView)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
