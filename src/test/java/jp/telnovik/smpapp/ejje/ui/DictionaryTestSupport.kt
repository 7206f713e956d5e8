/*
 * Helpers that drive MainActivity under Robolectric. startMain builds and records each activity,
 * and closeStarted pauses and stops them after a test. waitUntil, search and tap each end by
 * idling the main looper, so work posted to it runs before the test looks. dictionary and
 * searchTab find the fragments by tag or by type, and texts and covers read what the screen shows.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Test support for the dictionary screens: MainActivity, its dictionary tab and the stand-in's answers. */

private val started = ArrayList<ActivityController<MainActivity>>()

fun startMain(intent: Intent? = null): ActivityController<MainActivity> =
    (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
    else Robolectric.buildActivity(MainActivity::class.java, intent)).setup().also { started.add(it) }

/**
 * Stops the activities a test started, so answers that arrive after it reach no screen (call it
 * from @After).
 */
fun closeStarted() {
    // Posted work runs first, so it lands while the screens still exist and not after they stop.
    shadowOf(Looper.getMainLooper()).idle()
    started.filterNot { it.get().isDestroyed }.forEach { it.pause().stop() }
    started.clear()
}

fun MainActivity.dictionary() = supportFragmentManager.findFragmentByTag("dictionary") as DictionaryFragment

inline fun <reified T : Fragment> MainActivity.searchTab(): T =
    dictionary().childFragmentManager.fragments.filterIsInstance<T>().first()

/** Runs the main looper until the condition holds (the stand-in answers on other threads). */
fun waitUntil(condition: () -> Boolean) {
    // Gives up with an IllegalStateException from check after 30 seconds. Each round sleeps 10 ms
    // so other threads can post, then idles the looper to run what they posted.
    val deadline = System.currentTimeMillis() + 30_000
    shadowOf(Looper.getMainLooper()).idle()
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Types the text into the search bar and presses Enter. */
fun MainActivity.search(text: String) {
    val edit = dictionary().binding!!.searchEditText
    edit.setText(text)
    // Only ACTION_DOWN is sent, so the search bar must act on the down event for a search to
    // start.
    edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts of the shown text views under the view. */
fun texts(view: View): List<String> = when {
    // A hidden or gone view drops every text inside it, children included.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the middle of the view through its window, as a finger does: what lies on top there gets it. */
fun View.tap() {
    val at = IntArray(2).also { getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // Down time and event time are 0, and the point is in window coordinates sent to the root
        // view, so the topmost view at the centre gets the touch. For example, a 200x100 view at
        // (40, 300) is tapped at (140, 350).
        rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + width / 2f, at[1] + height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The fragment's screen covers the one beneath: its root has a background and takes the touches on it. */
fun Fragment.covers() = requireView().run { isClickable && background != null }
