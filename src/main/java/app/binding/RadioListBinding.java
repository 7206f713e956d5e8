/*
 * Locates a RecyclerView and three RadioButtons by id in a layout rooted at a LinearLayout and
 * hands them to AbstractRecyclerRadioBinding. No expression is bound, so executeBindings only
 * clears the dirty flags. hasPendingBindings reports whether that has happened since construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;

public final class RadioListBinding extends AbstractRecyclerRadioBinding {

    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is the root,
     * which is why the map starts at 1 and five slots are requested.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.rdoEiwa, 1);
        viewIdMap.put(R.id.rdoEiei, 2);
        viewIdMap.put(R.id.rdoWaei, 3);
        viewIdMap.put(R.id.list, 4);
    }

    public RadioListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private RadioListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the viewIdMap entry of the view it stands for: 4 is list, 2 is
        // rdoEiei, 1 is rdoEiwa, 3 is rdoWaei.
        super(bindingComponent, root,
                (RecyclerView) bindings[4],
                (RadioButton) bindings[2],
                (RadioButton) bindings[1],
                (RadioButton) bindings[3]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        setRootTag(root);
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
