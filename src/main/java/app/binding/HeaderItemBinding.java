/*
 * Binds a layout that consists of a single view. The constructor maps it, clears its tag, attaches
 * the binding to the root and schedules a pass that only clears the flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for a layout with a single content view and no bound expressions.
 */
public final class HeaderItemBinding extends EmptyViewBinding {
    @NonNull
    public final View contentView;
    /**
     * The -1 initializer runs before the constructor body, which replaces it with 1.
     */
    public long mDirtyFlags = -1;

    public HeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Unlike the other bindings here, mapping happens after the super constructor, so
        // contentView is assigned in the body.
        super(view, 0, bindingComponent);
        // Slot 0 is the content view itself, so one slot suffices.
        Object[] mapBindings = mapBindings(bindingComponent, view, 1, null, null);
        this.contentView = (View) mapBindings[0];
        this.contentView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // This uses 1 rather than 2. Any nonzero value keeps hasPendingBindings true until
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
