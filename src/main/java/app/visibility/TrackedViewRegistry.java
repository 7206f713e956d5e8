/*
 * Process-wide registry of sessions: webViews receives bridge state messages, and trackedViews is
 * used for focus checks and foreground times.
 */
package app.visibility;

import java.util.ArrayList;

import app.session.TrackedSession;

public final class TrackedViewRegistry
{
    public static final TrackedViewRegistry INSTANCE = new TrackedViewRegistry();

    public final ArrayList<TrackedSession> webViews;
    public final ArrayList<TrackedSession> trackedViews;

    public TrackedViewRegistry()
    {
        this.webViews = new ArrayList<>();
        this.trackedViews = new ArrayList<>();
    }
}
