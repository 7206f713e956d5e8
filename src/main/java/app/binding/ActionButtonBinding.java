/*
 * Abstract holder for a layout's root view plus two child views, a content view and a button,
 * which a concrete binding resolves and passes in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

public abstract class ActionButtonBinding extends BindingBase {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final View contentView;

    /**
     * Stores both views exactly as given; the root view and component go to BindingBase with 0 as
     * the middle argument.
     */
    public ActionButtonBinding(DataBindingComponent bindingComponent, View view, View view2, Button button) {
        super(view, 0, bindingComponent);
        this.contentView = view2;
        this.actionButton = button;
    }
}
