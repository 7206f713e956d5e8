/*
 * Locates the top border, word and count views of a row by id and hands them to
 * AbstractWordCountBinding, keeping the root FrameLayout too. Nothing is bound from data, so
 * executeBindings just clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;

public final class WordCountBinding extends AbstractWordCountBinding {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 3 for the ids, plus slot 0 for the root, make the four slots requested.
        viewIdMap.put(R.id.borderTop, 1);
        viewIdMap.put(R.id.word, 2);
        viewIdMap.put(R.id.count, 3);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public WordCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private WordCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count is slot 3 and word is slot 2; count is passed first to match the parameter order.
        super(bindingComponent, root,
                (View) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // No bit is tested in this class, so any nonzero start value only keeps
            // hasPendingBindings true until the first bind.
            dirtyFlags = 0x1L;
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
