package app.ui.listeners;

import android.widget.LinearLayout;

public final class LayoutParamsFactory implements vc.a_2 {
    public final int height;

    public LayoutParamsFactory(int height) {
        this.height = height;
    }

    @Override
    public final Object invoke() {
        // Full parent width with the fixed height given at construction.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    }
}
