/*
 * Binds a layout with one RecyclerView, which is passed to RecyclerBinding and then reachable as
 * recyclerView. No variables are bound. dirtyFlags is set to 0x2 at construction, cleared by
 * executeBindings and tested against zero in hasPendingBindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

/**
 * [RecyclerView]のバインディング.
 */
public final class RecyclerBindingImpl extends RecyclerBinding {
    public RecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot with no id map, so slot 0 must be a RecyclerView or the cast fails.
        super(bindingComponent, root, ((RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]));
        recyclerView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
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

    // dirty flag
    public long dirtyFlags = -1L;
}
