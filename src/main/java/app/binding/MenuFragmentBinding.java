/*
 * Binds the menu screen layout: it resolves ten views by slot and hands them to
 * AbstractDetailBinding in that class's parameter order, then runs an empty first pass. The public
 * constructor calls mapBindings once and forwards the array to the private one, because Java
 * requires the super call first and the array must exist before it. Nothing is bound to data, so
 * mDirtyFlags only goes from 2 to 0.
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
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public final class MenuFragmentBinding extends AbstractDetailBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.chooserAccountInfo, 1);
        viewIdMap.put(R.id.chooserPreference, 2);
        viewIdMap.put(R.id.logout, 3);
        viewIdMap.put(R.id.loginState, 4);
        viewIdMap.put(R.id.about, 5);
        viewIdMap.put(R.id.help, 6);
        viewIdMap.put(R.id.inquiry, 7);
        viewIdMap.put(R.id.history, 8);
        viewIdMap.put(R.id.childFragment, 9);
    }

    public MenuFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The count 10 is one more than the highest mapped slot, 9, so every cast below stays in
        // range.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    // Receives the views resolved once from the layout so they can be passed to the super constructor.
    private MenuFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order follows the super constructor's parameters, not slot order: slot 5
        // (about) comes first and slot 0 fifth, and swapping two casts of the same type would
        // still compile yet wire the wrong view.
        super(bindingComponent, view, (AppCompatVDTextView) bindings[5], (FrameLayout) bindings[9], (AppCompatVDTextView) bindings[1], (AppCompatVDTextView) bindings[2], (FrameLayout) bindings[0], (AppCompatVDTextView) bindings[6], (AppCompatVDTextView) bindings[8], (AppCompatVDTextView) bindings[7], (TextView) bindings[4], (AppCompatVDTextView) bindings[3]);
        this.headerLayout.setTag(null);
        setRootTag(view);
        // Nonzero, so hasPendingBindings returns true until the first executeBindings resets it.
        synchronized (this) {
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
