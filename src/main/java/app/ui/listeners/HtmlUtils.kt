/*
 * HTML helpers: linkify wraps text in an anchor when a URL is given, and fromHtml parses markup
 * into a Spanned with the call suited to the running API level.
 */
package app.ui.listeners

import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlUtils {
    @JvmStatic
    fun linkify(text: String, url: String?): String {
        return if(url == null) {
            text
        } else {
            // Example: text "Help" with url "u" yields <a href='u'>Help</a>; a null url returns
            // the text unchanged.
            String.format("<a href='%s'>%s</a>", url, text)
        }
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun fromHtml(value: String): Spanned {
        // API 24 and later go through HtmlCompat; older versions need the deprecated one-argument
        // call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(value)
        }
    }
}
