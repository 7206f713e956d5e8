package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import databinding.BindingComponent;
import databinding.ViewDataBinding;

/**
 * Base for a layout that exposes only its content view.
 */
public abstract class ViewOnlyBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View contentView;

    public ViewOnlyBinding(BindingComponent bindingComponent, View view, View view2) {
        super(view, 0, bindingComponent);
        this.contentView = view2;
    }
}
