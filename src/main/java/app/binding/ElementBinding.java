/*
 * Binds one ExplanationResponse.Element to a single CheckedTextView, setting its checked state and
 * its Spanned description text. setElement records the element, sets dirty bit 0x1 and schedules a
 * rebind. executeBindings later takes and clears the flags under the lock and refreshes the view
 * when bit 0x1 or the initial bit 0x2 is set.
 */
package app.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.ExplanationResponse;

public final class ElementBinding extends AbstractElementBinding {

    public long dirtyFlags = -1L;

    public ElementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With one slot and no id map, mapBindings returns only the root at index 0, which is the
        // CheckedTextView itself.
        super(bindingComponent, root, (CheckedTextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.selectableTextView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 forces the first executeBindings to fill the view even before any element is
            // set.
            dirtyFlags = 0x2L;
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

        ExplanationResponse.Element element = this.element;

        boolean isSelected = false;
        Spanned description = null;
        // Mask 0x3 covers both bits. With a null element, the view ends up unchecked and its text
        // is set to null.
        if ((dirtyFlags & 0x3L) != 0 && element != null) {
            isSelected = element.isSelected();
            description = element.descriptionHtml();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.selectableTextView.setChecked(isSelected);
            TextViewBindingAdapter.setText(this.selectableTextView, description);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    public final void setElement(@Nullable ExplanationResponse.Element element) {
        this.element = element;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

}
