/*
 * A single Robolectric run with StandInRule in place. It builds the older MainActivity from an
 * explicit intent and passes the running activity to MainScreen.show, with no assertions of its
 * own.
 */
package jp.telnovik.smpapp.ejje.activity

import android.content.Intent
import config.StandInRule
import jp.telnovik.smpapp.ejje.ui.MainScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The older app shell's start command (README "Start"), not a test: surefire runs it only when
 * named (-Dtest=OldMainScreen). It starts the stand-in servers, points the app at them, launches
 * activity.MainActivity with an explicit intent (nothing in the app leads to it) and prints the
 * texts the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class OldMainScreen {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // setup takes the activity through create, start and resume and makes it visible before
        // show reads its screen.
        MainScreen().show(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())
    }
}
