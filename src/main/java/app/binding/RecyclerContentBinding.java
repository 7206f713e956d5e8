/*
 * Binds a layout that is a single RecyclerView serving as the root; with no data to bind, it only
 * resolves that view, stores it through AbstractRecyclerBinding and tracks whether the first empty
 * pass has run.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public final class RecyclerContentBinding extends AbstractRecyclerBinding {
    public long mDirtyFlags = -1;

    public RecyclerContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // With no id map, mapBindings is asked for one slot, and slot 0 is the root RecyclerView
        // itself.
        super(bindingComponent, view, (RecyclerView) mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.recyclerView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // The nonzero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 2L;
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
