/*
 * Concrete binding for the dictionary search layout. The static id-to-slot map tells mapBindings
 * where to put each view in a 15-slot array. The private constructor then casts those slots into
 * the parent's fields, clears the header's tag and requests a first rebind. The layout binds no
 * variables, so executeBindings only resets the dirty flags. hasPendingBindings stays true from
 * construction until that first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

public final class DictionarySearchBinding extends DictionarySearchBaseBinding {

    /**
     * Slot 0 is not in this map. The constructor reads bindings[0] as headerLayout, and the other
     * slots it reads come from the ids listed here.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor then narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.logo, 2);
        viewIdMap.put(R.id.search, 3);
        viewIdMap.put(R.id.back, 4);
        viewIdMap.put(R.id.editSearch, 5);
        viewIdMap.put(R.id.deleteAll, 6);
        viewIdMap.put(R.id.addWordList, 7);
        viewIdMap.put(R.id.tabs, 8);
        viewIdMap.put(R.id.tabDictionarySearchDictionary, 9);
        viewIdMap.put(R.id.tabDictionarySearchExample, 10);
        viewIdMap.put(R.id.tabDictionarySynonym, 11);
        viewIdMap.put(R.id.tabDictionaryConcordance, 12);
        viewIdMap.put(R.id.container, 13);
        viewIdMap.put(R.id.popupContainer, 14);
    }

    public DictionarySearchBinding(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The array size 15 covers slots 0 to 14, one more than the highest slot in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }

    private DictionarySearchBinding(
            final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each index matches viewIdMap, for example R.id.addWordList maps to 7, so bindings[7]
        // becomes addWordListButton.
        super(
                bindingComponent,
                root,
                (AppCompatImageView) bindings[7],
                (LinearLayout) bindings[1],
                (AppCompatImageView) bindings[4],
                (ViewPager) bindings[13],
                (AppCompatImageView) bindings[6],
                (EditText) bindings[5],
                (AppCompatImageView) bindings[2],
                (FrameLayout) bindings[14],
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[3],
                (TabLayout) bindings[8]);
        super.headerLayout.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // A non-zero value keeps hasPendingBindings true until the rebind requested next calls
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no bound variables, so clearing the flags is all a binding pass does.
            dirtyFlags = 0;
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
}
