/*
 * Works out whether the app as a whole is visible from activity lifecycle callbacks. Any activity
 * start marks it foreground, and each stop re-checks the process importance and the subclass's
 * window focus hook. A change is reported only on a real transition and only while enabled, first
 * to the overridable onVisibilityChanged and then to the listener.
 */
package app.visibility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ActivityVisibilityTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * enabled gates reporting only; foreground keeps being tracked while it is false, and enabling
     * later does not replay the current state.
     */
    public boolean enabled;
    public boolean foreground;
    public VisibilityListener listener;

    public void onVisibilityChanged(boolean visible) {}
    /**
     * Subclasses override this so a view that still has window focus keeps the app counted as
     * visible after an activity stops.
     */
    public boolean hasFocusedWindow() { return false; }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public final void onActivityStarted(Activity activity)
    {
        // Starting a second activity while already foreground reports nothing.
        if(!this.foreground)
        {
            this.foreground = true;

            if(this.enabled)
            {
                this.onVisibilityChanged(true);

                VisibilityListener visibilityListener1 = this.listener;
                if (visibilityListener1!=null) visibilityListener1.onVisibilityChanged(true);
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity)
    {
    }

    @Override
    public final void onActivityPaused(Activity activity)
    {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the fresh info with the calling process's state.
        ActivityManager.getMyMemoryState(processInfo);

        // 100 is the foreground process importance
        boolean foreground = processInfo.importance==100||hasFocusedWindow();

        // Example: when one of the app's activities stops while another is in front, importance
        // stays foreground and nothing is reported.
        if (this.foreground!=foreground) {
            this.foreground = foreground;

            if (this.enabled) {
                this.onVisibilityChanged(foreground);

                VisibilityListener visibilityListener2 = this.listener;
                if (visibilityListener2!=null) visibilityListener2.onVisibilityChanged(foreground);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public final void onActivityDestroyed(Activity activity)
    {
    }

    /**
     * Receives only transitions, never repeats of the same state.
     */
    public interface VisibilityListener
    {
        void onVisibilityChanged(boolean foreground);
    }
}
