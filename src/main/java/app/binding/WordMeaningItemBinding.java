/*
 * Binds a word-meaning row: the row's LinearLayout root and its word and meaning text views are
 * resolved once into three slots and handed to WordMeaningBinding. No data is bound, so the dirty
 * flag just tracks whether the first pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;

public final class WordMeaningItemBinding extends WordMeaningBinding {
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // word sits at slot 1 and meaning at slot 2; slot 0 is the root, giving the array size 3.
        viewIdMap.put(R.id.word, 1);
        viewIdMap.put(R.id.meaning, 2);
    }

    public WordMeaningItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    // Receives the views resolved once from the layout so they can be passed to the super constructor.
    private WordMeaningItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 (meaning) fills mboundView1 and slot 1 (word) fills wordView, matching the super
        // constructor's parameter order; slot 0 becomes wordLayout, whose tag is cleared next.
        super(bindingComponent, view, (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        this.wordLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Nonzero, so hasPendingBindings stays true until executeBindings clears it.
            this.mDirtyFlags = 2L;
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
