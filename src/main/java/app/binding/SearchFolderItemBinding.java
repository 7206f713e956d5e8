/*
 * Binds a word-list row. setWord stores the word and sets bit 1; executeBindings snapshots and
 * clears the flags, then writes the lemma and group name whenever bit 1 or bit 2 was set. The
 * layout constructor maps four views, clears their tags, attaches the binding to the root and sets
 * bit 2, so a first pass runs even before any word is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse;

/**
 * Binds a word's lemma and group name into the row's two text views.
 */
public final class SearchFolderItemBinding extends SearchFolderItemBindingBase {
    /**
     * This starts at 0. The layout constructor sets bit 2 for a first pass; with the views handed
     * in, nothing is pending until setWord is called.
     */
    public long mDirtyFlags;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the arrow is mapped by id here; its slot 3 is the last of the four slots that
        // mapBindings fills.
        viewIdMap.put(R.id.arrow, 3);
    }

    @Override
    public final void setWord(@Nullable SearchWordListResponse.Word word) {
        this.mWord = word;
        synchronized (this) {
            // Bit 1 marks the word as changed.
            this.mDirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            // Reading and zeroing the flags under one lock means a setWord during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        // mWord is read outside the lock, so a word set after the snapshot may be written now and
        // again on the next pass.
        SearchWordListResponse.Word word = this.mWord;
        String str = null;
        String str3;
        // Mask 3 covers bits 1 and 2. After setWord, j is 1, and 1 & 3 is nonzero, so both texts
        // are refreshed.
        if ((j & 3) != 0) {
            SearchWordListResponse.Word.Group group;
            // A null word, or a word without groups, leaves the corresponding text null.
            if (word != null) {
                str3 = word.getLemma();
                group = word.getGroups();
            } else {
                str3 = null;
                group = null;
            }
            if (group != null) {
                str = group.getGroupName();
            }
        } else {
            str3 = null;
        }
        // Both views are always written together. A word with no group clears groupNameView
        // instead of keeping the previous name.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.groupNameView, str);
            TextViewBindingAdapter.setText(this.lemmaView, str3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This path leaves the views' tags and the root tag untouched and schedules no pass.
     */
    public SearchFolderItemBinding(View view, RelativeLayout relativeLayout, TextView textView, TextView textView2, DataBindingComponent bindingComponent) {
        super(view, relativeLayout, textView, textView2, bindingComponent);
    }

    public SearchFolderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    // Slot 0 is the root, slot 2 the group name and slot 1 the lemma; the arrow at slot 3 binds
    // nothing.
    private SearchFolderItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        this(view, (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1], bindingComponent);
        this.rootLayout.setTag(null);
        this.groupNameView.setTag(null);
        this.lemmaView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // First pass with no word: j is 2, 2 & 3 is nonzero and word is null, so both views
            // get null text.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
