package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.R;

/**
 * Has no bound data; i() only clears the flags.
 */
public final class WordCountBinding extends AbstractWordCountBinding {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots feed the constructor casts: borderTop 1, word 2, count 3.
        viewIdMap.put(R.ViewIds.borderTop, 1);
        viewIdMap.put(R.ViewIds.word, 2);
        viewIdMap.put(R.ViewIds.count, 3);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public WordCountBinding(@Nullable o1.b_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, o1.d_2.l(root, 4, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private WordCountBinding(o1.b_2 bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the count before the word, so slot 3 is passed before slot
        // 2.
        super(bindingComponent, root,
                (View) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        n(root);
        synchronized (this) {
            // Nonzero, so j() stays true until the first i().
            dirtyFlags = 0x1L;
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
