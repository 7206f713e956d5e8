/*
 * Kotlin no-argument factory that builds a new TopLayoutState from the controller's top and bottom
 * layouts. It reads them at each invocation, not at construction.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;

public final class PanelFactory implements Function0<Object> {
    public final ScrollCollapseController holder;

    public PanelFactory(ScrollCollapseController holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new ScrollCollapseController.TopLayoutState(holder.getTopLayout(), holder.getBottomLayout());
    }

}
