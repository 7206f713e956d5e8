/*
 * Locates the three text rows and the FrameLayout of a settings layout by id and passes them to
 * AbstractSettingsBinding, also keeping the root FrameLayout. It binds no data, so executeBindings
 * only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public final class SettingsBinding extends AbstractSettingsBinding {

    /**
     * Ids map to slots 1 to 4 because slot 0 holds the root, giving the five slots requested
     * below.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.inquiry, 1);
        viewIdMap.put(R.id.feedback, 2);
        viewIdMap.put(R.id.accountDeletion, 3);
        viewIdMap.put(R.id.childFragment, 4);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow viewIdMap and the super constructor's parameter order: 3 accountDeletion,
        // 4 childFragment, 2 feedback, 1 inquiry.
        super(bindingComponent, root,
                (AppCompatVDTextView) bindings[3],
                (FrameLayout) bindings[4],
                (AppCompatVDTextView) bindings[2],
                (AppCompatVDTextView) bindings[1]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Bit 0x2 keeps hasPendingBindings true until the first executeBindings.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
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
            return !(dirtyFlags == 0L);
        }
    }
}
