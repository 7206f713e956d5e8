/*
 * Binds a SentenceListResult.Sentence to a row: two Spanned sentence texts and a checked state.
 * setSentence stores the sentence, sets dirty bit 0x1 and schedules a rebind. executeBindings
 * swaps the flags to zero under the lock; if bit 0x1 or the initial bit 0x2 is set, it reads the
 * sentence once and writes all three views together.
 */
package app.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.SentenceListResult;

public final class SentenceBinding extends AbstractSentenceBinding {

    public long dirtyFlags = -1;

    public SentenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots and no id map, so every view comes from its binding tag: the root
        // RelativeLayout at 0, the check box at 1, and the sentence texts at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    // The views are looked up once and then handed to the super constructor.
    private SentenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[2],
                (CheckedTextView) bindings[1],
                (TextView) bindings[3]);
        this.firstSentenceView.setTag(null);
        this.selectedCheckBox.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        relativeLayout.setTag(null);
        this.secondSentenceView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a setSentence that arrives mid-bind sets a bit
        // for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Spanned firstSentence = null;
        SentenceListResult.Sentence sentence = this.sentence;
        Spanned secondSentence = null;
        boolean isSelected = false;

        // Example: with flags 0x1 and a null sentence, both texts are set to null and the box is
        // unchecked.
        if ((dirtyFlags & 0x3) != 0 && sentence != null) {
            isSelected = sentence.isSelected();
            firstSentence = sentence.firstSentenceHtml();
            secondSentence = sentence.secondSentenceHtml();
        }
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.firstSentenceView, firstSentence);
            this.selectedCheckBox.setChecked(isSelected);
            TextViewBindingAdapter.setText(this.secondSentenceView, secondSentence);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0);
        }
    }

    @Override
    public final void setSentence(@Nullable SentenceListResult.Sentence sentence) {
        this.sentence = sentence;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyChange();
        requestRebind();
    }

}
