/*
 * Binds a layout whose root slot is a LinearLayout and whose RecyclerView, found through the list
 * id, goes to ListBindingBase. The root LinearLayout is only untagged and is not kept in a field.
 * dirtyFlags just tracks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

/**
 * [RecyclerView]のバインディング.
 */
public final class ListContainerBinding extends ListBindingBase {
    public ListContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 slots: the LinearLayout at 0 and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ListContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((RecyclerView) bindings[1]));
        ((LinearLayout) bindings[0]).setTag(null);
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

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // dirty flag
    public long dirtyFlags = -1L;

    static {
        // Static initializers run in text order, so this block must stay after the field
        // declaration that creates the array. A read of the field placed earlier would not compile
        // as a forward reference.
        sViewsWithIds.put(R.id.list, 1);
    }
}
