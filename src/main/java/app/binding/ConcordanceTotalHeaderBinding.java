/*
 * Binds the concordance total header: it finds four radio buttons by id and hands them to the
 * radio base, and it keeps a dirty flag that only tracks whether a first pass has run. The layout
 * constructor maps the views, clears the root's tag, attaches the binding to the root and
 * schedules a rebind. executeBindings then zeroes the flag without writing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;

/**
 * Has no bound data; i() only clears the flags.
 */
public final class ConcordanceTotalHeaderBinding extends AbstractRadioBinding {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * This -1 initializer runs after the super constructor and is then overwritten with 1 in the
     * constructor body, so a finished binding never holds -1.
     */
    public long dirtyFlags = -1L;

    static {
        // The column view takes slot 1 but is not passed to the super constructor.
        viewIdMap.put(R.id.column, 1);
        viewIdMap.put(R.id.twoLeft, 2);
        viewIdMap.put(R.id.oneLeft, 3);
        viewIdMap.put(R.id.oneRight, 4);
        viewIdMap.put(R.id.twoRight, 5);
    }

    public ConcordanceTotalHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: slot 0 is taken as the root LinearLayout, and the radio
        // buttons come from the ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private ConcordanceTotalHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order: oneLeft slot 3, oneRight 4, twoLeft 2,
        // twoRight 5.
        super(bindingComponent, root,
                (RadioButton) bindings[3],
                (RadioButton) bindings[4],
                (RadioButton) bindings[2],
                (RadioButton) bindings[5]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Nonzero, so j() reports pending work until the first i().
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which clears the flag that was set just above.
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
