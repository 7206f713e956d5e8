/*
 * Resolves the about-screen views from a root and passes them to AboutBindingBase, keeping slot 0
 * as rootFrame. No variables are bound, so dirtyFlags is the only state. The constructor sets one
 * pending bit and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

import androidx.databinding.DataBindingComponent;

/**
 * 情報画面フラグメントのバインディング.
 */
public final class AboutFragmentBinding extends AboutBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array returned by mapBindings. Slot 0 is taken by rootFrame, so
        // the ids start at 1.
        sViewsWithIds.put(R.id.copyright, 1);
        sViewsWithIds.put(R.id.openSourceLicense, 2);
        sViewsWithIds.put(R.id.dictionaryList, 3);
        sViewsWithIds.put(R.id.privacyPolicy, 4);
        sViewsWithIds.put(R.id.termsOfUse, 5);
        sViewsWithIds.put(R.id.version, 6);
        sViewsWithIds.put(R.id.childFragment, 7);
    }
    // views
    @NonNull
    public final FrameLayout rootFrame;

    public AboutFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers slot 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private AboutFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parameter order of AboutBindingBase, so slot 7 comes first and
        // slot 6 comes last.
        super(bindingComponent, root
                , (FrameLayout) bindings[7]
                , (TextView) bindings[1]
                , (AppCompatVDTextView) bindings[3]
                , (AppCompatVDTextView) bindings[2]
                , (AppCompatVDTextView) bindings[4]
                , (AppCompatVDTextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Replaces the all-ones initial value with a single bit, so hasPendingBindings stays
            // true until the first executeBindings.
            dirtyFlags = 0x2L;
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
