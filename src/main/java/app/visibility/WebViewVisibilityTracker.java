/*
 * Singleton tracker that reports app visibility changes to each registered WebView session's
 * omidBridge as a setState call. It also counts the app as still visible while any tracked view
 * holds window focus.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

import app.publisher.SessionStatePublisher;
import app.session.TrackedSession;

public final class WebViewVisibilityTracker extends ActivityVisibilityTracker
{
    @SuppressLint("StaticFieldLeak")
    public static final WebViewVisibilityTracker INSTANCE = new WebViewVisibilityTracker();

    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        for (TrackedSession session : Collections.unmodifiableCollection(TrackedViewRegistry.INSTANCE.webViews))
        {
            SessionStatePublisher tracked = session.publisher;
            // Sessions whose WebView has been collected are skipped.
            if (tracked.webViewRef.get()==null) continue;
            // Example: visible true with session "s1" calls
            // omidBridge.setState("foregrounded","s1").
            String state = visible ? "foregrounded" : "backgrounded";
            WebView webView = tracked.getWebView();
            String adSessionId = tracked.sessionId;
            Object[] objArr = new Object[]{state, adSessionId};
            OmidBridge.INSTANCE.callBridgeFunction(webView, "setState", objArr);
        }
    }

    @Override
    public final boolean hasFocusedWindow()
    {
        Iterator<TrackedSession> it = Collections.unmodifiableCollection(TrackedViewRegistry.INSTANCE.trackedViews).iterator();
        while (it.hasNext())
        {
            TrackedSession tracked = it.next();
            View view = tracked.viewRef.get();
            // The first tracked view that is still alive and has window focus is enough to return
            // true.
            if(view!=null&&view.hasWindowFocus()) return true;
        }
        return false;
    }
}
