/*
 * Lazily created singleton that starts the polling scheduler when the app becomes visible and
 * cancels the pending poll when it goes to the background.
 */
package app.visibility;

import android.os.Handler;

import app.polling.PollingScheduler;
import app.tracking.SessionRegistry;
import app.tracking.SessionTimer;
import app.util.Clock;

public final class RefreshController implements ActivityVisibilityTracker.VisibilityListener {
    public static RefreshController instance;
    public float progress = 0.0F;
    public final Clock clock;
    public TrackedViewRegistry registry;
    public SessionTimer sessionTimer;

    public RefreshController(SessionRegistry registry, Clock clock) {
        this.clock = clock;
    }

    /**
     * Built on first call with a new Clock and SessionRegistry; later calls return that same
     * instance.
     */
    public static RefreshController getInstance() {
        if (instance==null) {
            Clock clock = new Clock();
            SessionRegistry registry = new SessionRegistry();
            instance = new RefreshController(registry, clock);
        }

        return instance;
    }

    @Override
    public final void onVisibilityChanged(boolean foreground)
    {
        if (foreground)
        {
            PollingScheduler.INSTANCE.getClass();
            PollingScheduler.start();
        }
        else
        {
            PollingScheduler.INSTANCE.getClass();
            Handler handler1 = PollingScheduler.handler;
            // Clearing the handler after removing the pending poll means a second background
            // report finds null and does nothing.
            if(handler1!=null)
            {
                Runnable r = PollingScheduler.pollRunnable;
                handler1.removeCallbacks(r);

                PollingScheduler.handler = null;
            }
        }
    }
}
