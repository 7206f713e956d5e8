/*
 * Bridges the WebView cookie callback to a plain function; the Boolean is ignored, so next runs
 * whether or not anything was removed.
 */
package accounts2

import android.webkit.ValueCallback

/**
 * Runs the next step once the cookie manager has finished (removing cookies).
 */
class CookieValueCallback(private val next: () -> Unit) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        next()
    }
}
