/*
 * Concrete binding for the main activity layout. A static map sends each view id to a slot in a
 * 6-slot array filled by mapBindings. The private constructor casts those slots into
 * MainLayoutBinding's fields, clears the container's tag and requests a first rebind. No variables
 * are bound, so executeBindings only resets the dirty flags. hasPendingBindings reports true until
 * that happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

public final class MainActivityBinding extends MainLayoutBinding {

    /**
     * Slot 0 is not in this map, and the constructor reads only slots 1 to 5.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor then narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.appbar, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.fragment_container, 4);
        viewIdMap.put(R.id.navigation, 5);
    }

    public MainActivityBinding(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 6 slots cover indexes 0 to 5, the highest being navigation at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private MainActivityBinding(
            final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Views are passed in the parent's parameter order: appBar, fragmentContainer,
        // bottomNavigation, toolbar, then container from slot 1.
        super(
                bindingComponent,
                root,
                (AppBarLayout) bindings[2],
                (LinearLayout) bindings[4],
                (BottomNavigationView) bindings[5],
                (Toolbar) bindings[3],
                (FrameLayout) bindings[1]);
        // The container from slot 1 is the one parent view whose tag this constructor clears.
        super.container.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // A non-zero value keeps hasPendingBindings true until the requested rebind runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No variables are bound, so clearing the flags completes the pass.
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
