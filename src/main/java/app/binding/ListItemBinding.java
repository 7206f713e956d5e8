/*
 * Abstract base holding a list row's root layout, icon view and label view. A subclass constructor
 * passes them in once and the root goes on to BindingBase.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;

public abstract class ListItemBinding extends BindingBase {

    /**
     * Always 0, assigned in the static block below.
     */
    public static final int unsetId;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final TextView labelView;

    static {
        unsetId = 0;
    }

    /**
     * Views are taken positionally in the order root layout, icon, then label.
     */
    public ListItemBinding(DataBindingComponent bindingComponent, View root,
                              LinearLayout rootLayout, AppCompatImageView iconView, TextView labelView) {
        super(root, 0, bindingComponent);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
