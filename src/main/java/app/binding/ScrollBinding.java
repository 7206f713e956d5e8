/*
 * Binding for a layout whose root is a ScrollView. It keeps no view fields and binds nothing. Its
 * work is clearing the root's binding tag, registering itself on the root with setRootTag, and
 * tracking the pending-bind flag.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class ScrollBinding extends BindingBase {

    public long dirtyFlags = -1L;

    public ScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // The views are looked up once, before the super constructor runs.
    private ScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        ScrollView scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // A nonzero value makes hasPendingBindings true until the first executeBindings clears
            // it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0);
        }
    }
}
