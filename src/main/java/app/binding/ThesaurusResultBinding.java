/*
 * Binds a thesaurus entry to a scroll layout: setThesaurus stores the model and sets dirty bit 2,
 * and executeBindings later reads and clears the flags under the lock, then writes the entry's
 * joined synonyms into a text view. The constructor sets bit 4 so the first pass always runs,
 * writing null text when no entry has been given. hasPendingBindings reports any set bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus;

public final class ThesaurusResultBinding extends ThesaurusItemBinding {
    public long mDirtyFlags = -1;
    @NonNull
    public final TextView mboundView1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the result layout is mapped, to slot 2; slot 1 is a TextView with no entry here and
        // slot 0 the ScrollView root, so three slots are requested.
        viewIdMap.put(R.id.result, 2);
    }

    @Override
    public final void setThesaurus(@Nullable DictionaryThesaurus.ApiThesaurus apiThesaurus) {
        this.mThesaurus = apiThesaurus;
        synchronized (this) {
            // OR keeps bits already pending, such as the constructor's 4, so a set before the
            // first pass does not drop it.
            this.mDirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setThesaurus landing during the view
            // update sets a fresh bit and causes another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DictionaryThesaurus.ApiThesaurus apiThesaurus = this.mThesaurus;
        // Mask 6 covers bits 2 and 4: j = 4 (first pass) or 2 (after setThesaurus) both qualify,
        // while j = 1 alone skips the update; a null model yields null text instead of a call on
        // null.
        String joinedSynonyms = ((j & 6) == 0 || apiThesaurus == null) ? null : apiThesaurus.joinedSynonyms();
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, joinedSynonyms);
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

    public ThesaurusResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    // Receives the views resolved once from the layout so they can be passed to the super constructor.
    private ThesaurusResultBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (LinearLayout) bindings[2]);
        ((ScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // 4 falls inside mask 6, so the first executeBindings is sure to write the text view.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
