/*
 * Binding for a submit-button layout. A 3-slot array is filled by mapBindings using a two-entry id
 * map. The constructor passes the center view and the button to ActionButtonBinding and clears the
 * tag of the RelativeLayout in slot 0. No variables are bound, so executeBindings only clears the
 * flags set at construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

public final class SubmitButtonBinding extends ActionButtonBinding {
    /**
     * Slot 0 is not mapped here, and the constructor reads it as a RelativeLayout.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.center, 1);
        viewIdMap.put(jp.telnovik.smpapp.ejje.R.id.submit, 2);
    }

    public SubmitButtonBinding(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 3 slots cover indexes 0 to 2, the highest being submit at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SubmitButtonBinding(
            final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 is the center view and slot 2 is the submit Button, in ActionButtonBinding's
        // parameter order.
        super(bindingComponent, root, (View) bindings[1], (Button) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // A non-zero value keeps hasPendingBindings true until the requested rebind runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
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
