/*
 * Binds a loading layout whose root is a LinearLayout holding a progress bar, with no data bound.
 * The constructor resolves the views, marks itself dirty and requests a rebind; executeBindings
 * only clears that flag, which hasPendingBindings reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;

public final class LoadingBinding extends EmptyPanelBinding {
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // R.id.loading takes slot 1 of the array mapBindings returns, and slot 0 holds the root,
        // so the array is sized 2.
        viewIdMap.put(R.id.loading, 1);
    }

    public LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        super(view, 0, bindingComponent);
        Object[] mapBindings = mapBindings(bindingComponent, view, 2, null, viewIdMap);
        ProgressBar progressBar = (ProgressBar) mapBindings[1];
        ((LinearLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Any nonzero value works here, since both methods below only compare the flag against
            // zero.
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
