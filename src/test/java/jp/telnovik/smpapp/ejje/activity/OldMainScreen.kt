package jp.telnovik.smpapp.ejje.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import config.StandInRule
import java.time.Duration
import jp.telnovik.smpapp.ejje.ui.MainScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // As MainScreen: the stand-in's answers arrive on other threads and the clock moves on.
        val decor = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            decor.draw(canvas)
            Thread.sleep(50)
        }
        println("---- screen")
        MainScreen().print(decor)
    }
}
