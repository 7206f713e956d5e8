package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.Copyright;

/**
 * Binding for one copyright row. The adapter writes the description as HTML itself, so a rebind
 * only clears the flags.
 */
public final class CopyrightItemBindingImpl extends CopyrightItemBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.copyright, 1);
    }

    public CopyrightItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private CopyrightItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (FrameLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 2 starts pending, so hasPendingBindings stays true until the first pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void setCopyright(@Nullable Copyright copyright) {
        this.mCopyright = copyright;
        synchronized (this) {
            // OR keeps a still-pending first-pass bit; right after construction the flags go from
            // 2 to 3.
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        // notifyChange tells property observers, and requestRebind schedules the pass that clears
        // the bits.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
