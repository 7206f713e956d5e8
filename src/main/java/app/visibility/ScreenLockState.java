/*
 * Tracks two device flags and, when their combined locked state flips, sends "locked" or
 * "unlocked" to the omidBridge in every registered WebView session. The stored flags are the
 * previous values, so callers update them after calling onScreenStateChanged.
 */
package app.visibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

import app.publisher.SessionStatePublisher;
import app.session.TrackedSession;

public final class ScreenLockState
{
    @SuppressLint("StaticFieldLeak")
    public static final ScreenLockState INSTANCE;
    public boolean screenOn;
    public boolean keyguardLocked;
    public WeakReference<Context> appContext;

    static
    {
        ScreenLockState lockState = new ScreenLockState();
        lockState.screenOn = false;
        lockState.keyguardLocked = false;
        INSTANCE = lockState;
    }

    public final void onScreenStateChanged(boolean screenOn, boolean keyguardLocked)
    {
        // Either flag counts as locked. Example: stored (false, false) and new (true, false)
        // differ, so "locked" is sent; (true, false) to (true, true) sends nothing.
        boolean deviceLocked = (keyguardLocked || screenOn);
        boolean wasLocked = (this.keyguardLocked || this.screenOn);

        if(deviceLocked!=wasLocked)
        {
            Iterator<TrackedSession> iterator = Collections.unmodifiableCollection(TrackedViewRegistry.INSTANCE.webViews).iterator();
            while (iterator.hasNext())
            {
                TrackedSession next = iterator.next();
                SessionStatePublisher publisher = next.publisher;
                boolean state1 = (keyguardLocked || screenOn);
                // Sessions whose WebView has been garbage-collected are skipped.
                if (publisher.webViewRef.get()==null) continue;

                String state;
                if (state1) state = "locked";
                else state = "unlocked";

                WebView webView = publisher.getWebView();
                Object[] objArr = new Object[]{state};
                OmidBridge.INSTANCE.callBridgeFunction(webView, "setDeviceLockState", objArr);
            }
        }
    }
}
