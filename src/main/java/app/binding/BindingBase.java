package app.binding;

import android.view.View;

/**
 * Passes its three arguments straight to the super constructor, taking the component as Object.
 */
public abstract class BindingBase extends o1.d_2 {

    public BindingBase(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

}
