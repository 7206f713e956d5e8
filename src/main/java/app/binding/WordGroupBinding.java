/*
 * Binds a WordListResponse.Group and a WordListResponse.Word to a row. The group name goes to one
 * text view and the word's two Spanned sentences go to two others; the description, delete-card
 * and layout views are only located. Each setter sets its own dirty bit (word 0x1, group 0x4) and
 * schedules a rebind. executeBindings tests each bit together with the initial bit 0x8, so a
 * change to one object refreshes only its own views.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.WordListResponse;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public final class WordGroupBinding extends AbstractWordGroupBinding {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Ids fill slots 4 to 7. Slots 0 to 3 come from binding tags (root, first sentence, second
        // sentence, group name), for eight slots in all.
        viewIdMap.put(R.id.description, 4);
        viewIdMap.put(R.id.sentence, 5);
        viewIdMap.put(R.id.deleteCard, 6);
        viewIdMap.put(R.id.editDescription, 7);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public WordGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private WordGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[6],
                (AppCompatVDTextView) bindings[4],
                (FrameLayout) bindings[7],
                (AppCompatVDTextView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (RelativeLayout) bindings[5]);
        // Only the tag-found views have a binding tag to clear; the id-found views are left as
        // they are.
        groupNameView.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        firstSentenceView.setTag(null);
        secondSentenceView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WordListResponse.Word word = this.word;
        WordListResponse.Group group = this.group;

        String groupName = null;
        Spanned secondSentence = null;

        Spanned firstSentence = null;
        // Mask 9 is word bit 0x1 plus initial bit 0x8. Mask 0xC is group bit 0x4 plus 0x8.
        if ((dirtyFlags & 9L) != 0 && word != null) {
            secondSentence = word.secondSentenceHtml();
            firstSentence = word.firstSentenceHtml();
        }

        if ((dirtyFlags & 0xCL) != 0 && group != null) {
            groupName = group.getGroupName();
        }
        // Example: after setGroup alone the flags are 0x4, so 0x4 & 9 is 0 and the sentences are
        // left untouched, while 0x4 & 0xC selects the group name. The first pass, with 0x8, passes
        // both masks.
        if ((dirtyFlags & 0xCL) != 0) {
            TextViewBindingAdapter.setText(this.groupNameView, groupName);
        }
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.firstSentenceView, firstSentence);
            TextViewBindingAdapter.setText(this.secondSentenceView, secondSentence);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    public final void setGroup(@Nullable WordListResponse.Group group) {
        this.group = group;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setWord(@Nullable WordListResponse.Word word) {
        this.word = word;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }
}
