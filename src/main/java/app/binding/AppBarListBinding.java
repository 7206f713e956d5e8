/*
 * Resolves five view slots from a root. Slot 0 becomes rootFrame, and slots 1 to 4 go to
 * AppBarListBindingBase as the app bar, child container, list and sort spinner. With no bound
 * variables, dirtyFlags only records whether a rebind is pending: it is set to 0x2 at construction
 * and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

public final class AppBarListBinding extends AppBarListBindingBase {
    @Nullable
    public static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new  SparseIntArray();
        // These slot numbers differ from the base constructor's parameter order. The cast block
        // below therefore picks slots by number, not by position.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.spnSort, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.childFragment, 4);
    }
    // views
    @NonNull
    public final  FrameLayout rootFrame;

    public AppBarListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: rootFrame plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AppBarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (Spinner) bindings[2]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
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
    public  long dirtyFlags = 0xffffffffffffffffL;
}
