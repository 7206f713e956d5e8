package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Has no bound data; i() only clears the flags.
 */
public final class ScrollBinding extends BindingBase {

    public long dirtyFlags = -1L;

    public ScrollBinding(@Nullable o1.b_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, o1.d_2.l(root, 1, null));
    }

    // The views are looked up once, before the super constructor runs.
    private ScrollBinding(o1.b_2 bindingComponent, View root, Object[] bindings) {
        // The component is passed on as the third argument to BindingBase.
        super(root, 0, bindingComponent);
        ScrollView scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        n(root);
        synchronized (this) {
            // Nonzero, so j() stays true until the first i().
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
            return !(dirtyFlags == 0);
        }
    }
}
