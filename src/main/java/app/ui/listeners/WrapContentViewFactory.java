package app.ui.listeners;

import android.view.ViewGroup;

public final class WrapContentViewFactory implements vc.a_2 {
    public final ScrollCollapseController holder;

    public WrapContentViewFactory(ScrollCollapseController holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Pairs the top view with WRAP_CONTENT, so its height follows its content.
        return new ScrollCollapseController.LayoutState(holder.topView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
