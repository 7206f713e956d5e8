/*
 * Runnable that evaluates a prepared script on a WebView, letting OmidBridge move evaluation onto
 * the WebView's handler thread.
 */
package app.visibility;

import android.webkit.WebView;

public final class JavascriptEvalTask implements Runnable
{
    public final WebView webView;
    public final String script;

    public JavascriptEvalTask(OmidBridge bridge, WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        OmidBridge.evaluateScript(this.webView, this.script);
    }
}
