/*
 * Binds the search header layout: the public constructor resolves six slots with mapBindings once,
 * and the private one casts them into SearchBarBinding's four view fields, clears the
 * RelativeLayout root's tag and requests the first rebind. No data is bound, so the dirty flag
 * only records whether that pass is still pending, going from 2 to 0 in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.AppCompatVDAutoCompleteTextView;

public final class SearchHeaderBinding extends SearchBarBinding {
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each id's value is its slot in the mapBindings array; slot 0 is the RelativeLayout root,
        // so six entries are needed.
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.editSearch, 2);
        viewIdMap.put(R.id.list, 3);
        viewIdMap.put(R.id.childFragment, 4);
        viewIdMap.put(R.id.premiumButton, 5);
    }

    public SearchHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIdMap));
    }

    // Receives the views resolved once from the layout so they can be passed to the super constructor.
    private SearchHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots reach the super constructor out of order: childFragment (4) becomes container,
        // editSearch (2) searchInput, list (3) recyclerView, and premiumButton (5) is kept as a
        // plain View.
        super(bindingComponent, view, (FrameLayout) bindings[4], (AppCompatVDAutoCompleteTextView) bindings[2], (RecyclerView) bindings[3], (View) bindings[5]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Set after all views are stored, so the rebind requested next sees a complete
            // binding.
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
