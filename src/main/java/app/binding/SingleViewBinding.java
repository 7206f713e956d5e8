/*
 * Binding for a layout with one view and no id map. mapBindings fills a one-slot array and slot 0
 * becomes the parent's contentView. No variables are bound, so a binding pass only clears dirty
 * flags.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

public final class SingleViewBinding extends ViewOnlyBinding {

    public long dirtyFlags = -1L;

    public SingleViewBinding(
            @Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The size 1 array with a null id map yields just slot 0, which is cast to View and passed
        // as contentView.
        super(bindingComponent, root, (View) mapBindings(bindingComponent, root, 1, null, null)[0]);
        super.contentView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Uses bit 0x1 rather than 0x2, and any non-zero value keeps hasPendingBindings true
            // until the first pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
