/*
 * Touch filter for an entry's WebView: returning true consumes move events, while down and up
 * events pass on.
 */
package app.dictionary.link

import android.view.MotionEvent
import android.view.View

/**
 * Keeps an entry's WebView from scrolling inside its row: moves are consumed, so only the list
 * scrolls, while taps still reach the links.
 */
class TouchScrollListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_MOVE
}
