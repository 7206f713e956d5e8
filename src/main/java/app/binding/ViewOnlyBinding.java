/*
 * Abstract binding that keeps a single content view beside the root, forwarding the root and
 * component to BindingBase with 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

public abstract class ViewOnlyBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View contentView;

    public ViewOnlyBinding(DataBindingComponent bindingComponent, View view, View view2) {
        super(view, 0, bindingComponent);
        this.contentView = view2;
    }
}
