/*
 * Kotlin no-argument factory that returns new LinearLayout params on each call: full parent width
 * and the height fixed at construction, which may be a pixel size or a LayoutParams constant.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;

import android.widget.LinearLayout;

public final class LayoutParamsFactory implements Function0<Object> {
    public final int height;

    public LayoutParamsFactory(int height) {
        this.height = height;
    }

    @Override
    public final Object invoke() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    }
}
