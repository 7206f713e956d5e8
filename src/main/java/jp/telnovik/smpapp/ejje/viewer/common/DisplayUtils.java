/*
 * Converts dp to pixels for the older screens; the class holds only static code.
 */
package jp.telnovik.smpapp.ejje.viewer.common;

import android.content.Context;

/**
 * Display helpers of the older screens.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp in pixels on this display, rounded: 5dp at density 2.0 is 10px. */
    public static int dpToPx(Context context, int dp) {
        // Halves round up: 3dp at density 1.5 is 4.5, giving 5px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
