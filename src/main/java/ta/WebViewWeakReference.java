/*
 * Weak reference to a WebView, and the constructor throws ClassCastException for a non-WebView
 * argument.
 */
package ta;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewWeakReference extends WeakReference<WebView> {

    public WebViewWeakReference(Object referent) {
        super((WebView) referent);
    }
}
