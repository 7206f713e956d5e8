package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

/**
 * Has no bound data; i() only clears the flags.
 */
public final class SettingsBinding extends AbstractSettingsBinding {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots set here must match the constructor casts: inquiry 1, feedback 2, accountDeletion
        // 3, childFragment 4.
        viewIdMap.put(R.ViewIds.inquiry, 1);
        viewIdMap.put(R.ViewIds.feedback, 2);
        viewIdMap.put(R.ViewIds.accountDeletion, 3);
        viewIdMap.put(R.ViewIds.childFragment, 4);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public SettingsBinding(@Nullable o1.b_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, o1.d_2.l(root, 5, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private SettingsBinding(o1.b_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, not the slot numbers.
        super(bindingComponent, root,
                (AppCompatVDTextView) bindings[3],
                (FrameLayout) bindings[4],
                (AppCompatVDTextView) bindings[2],
                (AppCompatVDTextView) bindings[1]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        n(root);
        synchronized (this) {
            // Any nonzero value keeps j() true until the first i() clears it.
            dirtyFlags = 0x2L;
        }
        m();
    }

    @Override
    public final void i() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }
}
