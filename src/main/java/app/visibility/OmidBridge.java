/*
 * Sends JavaScript calls to an omidBridge object inside a WebView. callBridgeFunction turns a
 * function name and arguments into a guarded call string, then runs it on the WebView's thread,
 * posting a JavascriptEvalTask when the caller is on another looper.
 */
package app.visibility;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public final class OmidBridge
{
    public static final OmidBridge INSTANCE = new OmidBridge();

    /**
     * Does nothing for a null WebView or a null or empty script; if evaluateJavascript throws
     * IllegalStateException the script runs as a javascript: URL instead.
     */
    public static void evaluateScript(WebView webView, String jsCallString)
    {
        if ((webView!=null)&&!TextUtils.isEmpty(jsCallString))
            try
            {
                webView.evaluateJavascript(jsCallString, null);
            }
            catch (IllegalStateException e)
            {
                webView.loadUrl("javascript: " + jsCallString);
            }
    }

    /**
     * Example: name "setState" with args "foregrounded" and "s1" builds
     * if(window.omidBridge!==undefined){omidBridge.setState("foregrounded","s1")}, so the call is
     * skipped when the page has no bridge.
     */
    public final void callBridgeFunction(WebView webView, String vararg, Object... args)
    {

        if (webView!=null)
        {
            StringBuilder builder = new StringBuilder(128);
            builder.append("if(window.omidBridge!==undefined)");
            builder.append("{");
            builder.append("omidBridge.");
            builder.append(vararg);
            builder.append("(");

            // With no arguments the loop and the comma trim are skipped, giving omidBridge.name().
            if (args.length > 0)
            {
                for (Object arg : args)
                {
                    String param;
                    if (arg == null)
                    {
                        param = "null";
                        builder.append(param);
                    }
                    else
                    {
                        // Strings starting with "{" pass through unquoted as object literals;
                        // other strings are wrapped in double quotes as they are, and non-strings
                        // use toString.
                        if ((arg instanceof String))
                        {
                            param = arg.toString();
                            if (!param.startsWith("{"))
                            {
                                char q = '"';
                                builder.append(q);
                                builder.append(param);
                                builder.append(q);
                            }
                            else builder.append(param);
                        }
                        else builder.append(arg);
                    }
                    builder.append(",");

                }
                // drop the trailing comma
                int length = builder.length();
                int insertAt = length;
                insertAt -= 1;
                builder.setLength(insertAt);
            }

            builder.append(")");
            builder.append("}");
            String js = builder.toString();

            Handler handler = webView.getHandler();
            // Posts when called off the WebView's looper; evaluates inline when already on it or
            // when the view has no handler yet.
            if ((handler != null) && Looper.myLooper() != handler.getLooper()) handler.post(new JavascriptEvalTask(this, webView, js));
            else evaluateScript(webView, js);

        }
    }
}
