/*
 * Binds a layout whose only tracked view is a FrameLayout, stored through FrameBindingBase as
 * frame. The constructor sets dirtyFlags to 0x2, executeBindings clears it, and hasPendingBindings
 * checks it against zero.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

/**
 * [FrameLayout]のバインディング.
 */
public final class FrameBinding extends FrameBindingBase {
    public FrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With a count of 1 and no id map, slot 0 must be a FrameLayout or the cast throws
        // ClassCastException.
        super(bindingComponent, root, ((FrameLayout) mapBindings(bindingComponent, root, 1, null, null)[0]));
        frame.setTag(null);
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
