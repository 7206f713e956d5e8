package app.binding;

import android.view.View;

/**
 * Passes its three arguments straight to the super constructor, taking the component as Object.
 */
public abstract class BindingBase extends androidx.databinding.ViewDataBinding {

    public BindingBase(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    // The app's bindings observe no fields and take no variables by id; setters mark them dirty.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

}
