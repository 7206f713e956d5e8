/*
 * Each call builds new LinearLayout params with width MATCH_PARENT (-1) and height WRAP_CONTENT
 * (-2).
 */
package app.ui.listeners;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class MatchParentLayoutParamsFactory implements Function0<Object> {
    @Override
    public final Object invoke() {
        return new LinearLayout.LayoutParams(-1, -2);
    }
}
