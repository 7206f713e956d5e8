/*
 * Kotlin no-argument provider that returns the header view's current height as a boxed Integer, or
 * null when the LayoutState has no view.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;

import android.view.View;

public final class ViewHeightProvider implements Function0<Object> {
    public final ScrollCollapseController.LayoutState header;

    public ViewHeightProvider(ScrollCollapseController.LayoutState header) {
        this.header = header;
    }

    @Override
    public final Object invoke() {
        View view = header.getView();
        if (view != null) {
            // getHeight reports the laid-out height, so it is 0 until the view has gone through
            // layout.
            return view.getHeight();
        }
        return null;
    }
}
