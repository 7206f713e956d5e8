/*
 * Launches MainActivity under Robolectric with the launcher intent, or with a VIEW intent when the
 * url system property is set. It lets the activity settle, then prints the visible texts of the
 * screen and of any dialog still showing, one per line, each block under a header line.
 */
package jp.telnovik.smpapp.ejje.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import config.StandInRule
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start command (README "Start"), not a test: surefire runs it only when named
 * (-Dtest=MainScreen). It starts the stand-in servers, points the app at them, launches
 * MainActivity as Android does (the launcher intent, or a VIEW intent for -Durl=<deep link>) and
 * prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreen {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun start() {
        val url = System.getProperty("url")
        // A missing url property and an empty one both count as absent.
        val intent = if (url.isNullOrEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        show(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())
    }

    /** Lets the started activity settle, then prints its screen and an open dialog. */
    fun show(activity: Activity) {
        // The answers of the stand-in servers arrive on other threads and post to the main thread;
        // the clock moves on and the screen is drawn, so that scrolls and animations end.
        val decor = activity.window.decorView
        // Drawing into this bitmap, sized like the decor view, runs the views' draw passes; a
        // decor with zero width or height makes createBitmap throw.
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        // 40 rounds of 50 ms on the looper clock plus 50 ms of real sleep give about 2 seconds of
        // each.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            decor.draw(canvas)
            Thread.sleep(50)
        }
        println("---- screen")
        print(activity.window.decorView)
        // Only the latest dialog is printed, and only while it still shows.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("---- dialog")
            print(it.window!!.decorView)
        }
    }

    private fun print(view: View) {
        // Views off the screen (other pages of a pager, rows below the fold) are left out.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        // Blank texts are skipped, and children are visited in child order, so lines come out in
        // view tree order.
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
