/*
 * Records a tracked view through a weak reference, together with its class's canonical name and a
 * config, all captured at construction.
 */
package app.visibility;

import android.view.View;

import ta.ViewWeakReference;
import app.session.ViewConfig;

public final class TrackedViewInfo
{
    public final ViewWeakReference viewRef;
    public final String className;
    public final ViewConfig config;

    public TrackedViewInfo(View view, ViewConfig config) {
        viewRef = new ViewWeakReference(view);
        // getCanonicalName returns null for anonymous and local classes.
        className = view.getClass().getCanonicalName();
        this.config = config;
    }
}
