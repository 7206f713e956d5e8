/*
 * Singleton listener that records when the app last came to the foreground and, while tracking is
 * enabled, pushes that time to every tracked session's publisher. The static block wires a new
 * ActivityVisibilityTracker and lock into the instance. The foreground field remembers the last
 * reported state, so only a background to foreground change stamps a new time.
 */
package app.visibility;

import androidx.datastore.preferences.protobuf.q1_2;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import app.publisher.SessionStatePublisher;
import app.session.TrackedSession;

public final class ForegroundTracker implements ActivityVisibilityTracker.VisibilityListener
{
    public static final ForegroundTracker INSTANCE;

    public q1_2 lock;

    public ActivityVisibilityTracker tracker;

    public Date foregroundSince;

    public boolean foreground;

    public boolean trackingEnabled;

    static
    {
        ActivityVisibilityTracker activityTracker = new ActivityVisibilityTracker();
        ForegroundTracker foregroundTracker = new ForegroundTracker();
        foregroundTracker.lock = new q1_2();
        foregroundTracker.tracker = activityTracker;
        INSTANCE = foregroundTracker;
    }

    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        if(!this.foreground&&visible)
        {
            this.lock.getClass();
            Date date = new Date();

            Date date2 = this.foregroundSince;

            // The time is replaced only by a later one, so foregroundSince never moves backwards
            // if the clock is set back.
            if ((date2==null)||date.after(date2))
            {
                this.foregroundSince = date;

                if (this.trackingEnabled)
                {
                    // Iterates a read-only view of the registry list, so this loop cannot change
                    // it.
                    Iterator<TrackedSession> it = Collections.unmodifiableCollection(TrackedViewRegistry.INSTANCE.trackedViews).iterator();
                    while (it.hasNext())
                    {
                        SessionStatePublisher trackedViewInfo = it.next().publisher;

                        // Each publisher gets its own clone, so none of them can alter the shared
                        // date.
                        Date date3 = (this.foregroundSince!=null)?(Date)this.foregroundSince.clone():null;

                        trackedViewInfo.updateForegroundTime(date3);
                    }
                }
            }
        }

        // Set on every call, including repeats, so the next true after a false counts as a new
        // entry.
        this.foreground = visible;
    }

}
