/*
 * Binds a word list item: slot 0 is the root LinearLayout, slot 1 the word text and slot 2 the
 * delete image, all passed to ListItemBinding. No variables are bound, so dirtyFlags only marks a
 * pending rebind until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

/**
 * 単語リスト項目のバインディング.
 */
public final class WordItemBinding extends ListItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The static block follows the field initializer, which must run first so that the array
        // exists when put is called.
        sViewsWithIds.put(R.id.word, 1);
        sViewsWithIds.put(R.id.delete, 2);
    }

    public WordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers the root plus the word and delete ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private WordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ListItemBinding receives the delete image before the word text, so slot 2 is cast ahead
        // of slot 1.
        super(bindingComponent, root
                , (LinearLayout) bindings[0]
                , (AppCompatImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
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

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
