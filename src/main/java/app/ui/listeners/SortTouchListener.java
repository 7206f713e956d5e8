/*
 * Touch listener that logs a sort button press on each ACTION_DOWN. It returns false so the touch
 * is not consumed and the view's normal touch and click handling still runs.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import speaker.AnalyticsLogger;

public final class SortTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A null view passes a null context to the logger.
            AnalyticsLogger.logButtonPressed(view != null ? view.getContext() : null, "dictionary.uwl.sort");
        }
        return false;
    }

}
