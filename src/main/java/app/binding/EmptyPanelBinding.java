package app.binding;

import android.view.View;

import databinding.ViewDataBinding;

/**
 * Base with no views of its own. Both arguments go straight to ViewDataBinding.
 */
public abstract class EmptyPanelBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public EmptyPanelBinding(View view, int i, Object obj) {
        super(view, i, obj);
    }
}
