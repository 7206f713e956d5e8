/*
 * One Robolectric test drives the older MainActivity shell while signed in. It checks the action
 * bar, the three foot tabs and that each tab shows its own fragment in main_content. It also
 * checks that the menu item opens the drawer at the end edge. settle advances the main looper in
 * 100 ms steps and draws the decor view into a bitmap-backed canvas each time, and shown lists the
 * classes of the visible fragments in main_content. The closing lifecycle run has no assertion, so
 * the test fails there only if something throws.
 */
package jp.telnovik.smpapp.ejje.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import config.StandInRule
import java.time.Duration
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment
import jp.telnovik.smpapp.ejje.fragment.vt.VtMainFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistViewFragment
import jp.telnovik.smpapp.ejje.ui.waitUntil
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class OldShellTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun startsOnTheDictionarySwitchesTabsAndOpensTheDrawer() {
        // Signing in before the activity is built lets its start find the session. Waiting on
        // isLoggedIn then makes sure the login check has answered.
        standIn.signIn("old@example.com")
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        val activity = controller.get()
        waitUntil { LoginSession.getInstance().isLoggedIn }
        val decor = activity.window.decorView
        // The bitmap takes the decor's size, which setup has already laid out.
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        // Drawing runs the drawer's slide to its end.
        fun settle() = repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            decor.draw(canvas)
        }
        fun shown() = activity.supportFragmentManager.fragments
            .filter { it.id == R.id.main_content && it.isVisible }.map { it.javaClass }

        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals(listOf(EjjeViewFragment::class.java), shown())
        val tabs = activity.findViewById<TabLayout>(R.id.main_activity_foot_tab)!!
        assertEquals(listOf("辞書", "単語帳", "語彙力診断"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        // Going to tabs 1 and 2 and then back to 0 checks that the dictionary screen comes back
        // after the others were shown.
        for ((tab, screen) in listOf(1 to WordlistViewFragment::class.java, 2 to VtMainFragment::class.java,
            0 to EjjeViewFragment::class.java)) {
            tabs.getTabAt(tab)!!.select()
            settle()
            assertEquals(listOf(screen), shown())
        }

        shadowOf(activity).clickMenuItem(R.id.action_bar_menu)
        settle()
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(GravityCompat.END))
        // A login check answered after the app has closed changes nothing.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // The extra start and stop before destroy go through start once more. Idling the looper
        // afterwards runs whatever was posted, after the activity is destroyed.
        controller.pause().stop().start().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
