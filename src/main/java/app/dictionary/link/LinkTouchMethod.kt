package app.dictionary.link

import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.adapter.UrlClickHandler

internal class LinkTouchMethod : LinkMovementMethod() {

    var listener: UrlClickHandler? = null

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        val action = event.action

        // Only press and release are handled here; moves and cancels go to the default behaviour.
        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN
        ) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts the touch to layout coordinates by removing padding and then adding scroll.
            // Example: x 120, padding 16, scrollX 30 gives 134.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Spans covering the touched character offset; only the first one is acted on.
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    val link = links[0]
                    // URL spans go to the listener instead of their own click; with no listener
                    // nothing happens.
                    if (link is URLSpan) {
                        val url = Uri.parse(link.url).toString()
                        listener?.invoke(widget, url)
                    } else {
                        link.onClick(widget)
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Highlights the pressed link until release.
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0])
                    )
                }

                // Consumes the event so the superclass does not also handle it.
                return true

            } else {
                // A press or release outside a link clears any link highlight.
                Selection.removeSelection(buffer)
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
