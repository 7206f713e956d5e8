/*
 * Resolves six view slots for a results layout. Slot 0 is kept as rootFrame, and slots 1 to 5 go
 * to ResultListBinding as the two banner containers, the empty label, the loading bar and the
 * result list. There are no bound variables, so dirtyFlags only says whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.BannerContainerView;

import androidx.databinding.DataBindingComponent;

public final class ResultsFragmentBinding extends ResultListBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this map, not the base constructor order. The bottom banner is slot
        // 3 but is passed as the first argument.
        sViewsWithIds.put(R.id.adViewCenter, 1);
        sViewsWithIds.put(R.id.resultList, 2);
        sViewsWithIds.put(R.id.adViewBottom, 3);
        sViewsWithIds.put(R.id.lblEmpty, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }
    // views
    @NonNull
    public final FrameLayout rootFrame;

    public ResultsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers rootFrame plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ResultsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (BannerContainerView) bindings[3]
                , (BannerContainerView) bindings[1]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[5]
                , (RecyclerView) bindings[2]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // The initial pending bit here is 0x1 rather than 0x2. Only a non-zero value matters,
            // because executeBindings ignores the individual bits.
            dirtyFlags = 0x1L;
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
    public long dirtyFlags = 0xffffffffffffffffL;
}
