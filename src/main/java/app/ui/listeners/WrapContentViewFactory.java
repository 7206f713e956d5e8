/*
 * Kotlin no-argument factory that wraps the controller's top view in a new LayoutState with
 * WRAP_CONTENT height. It reads the view at each invocation, not at construction.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;

import android.view.ViewGroup;

public final class WrapContentViewFactory implements Function0<Object> {
    public final ScrollCollapseController holder;

    public WrapContentViewFactory(ScrollCollapseController holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new ScrollCollapseController.LayoutState(holder.getTopView(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
