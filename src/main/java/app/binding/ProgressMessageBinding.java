/*
 * Binds a frame holding a ProgressBar and a message TextView to two variables, message and
 * visibility, declared in MessageBindingBase. Each setter stores its value, sets its own dirty bit
 * and asks for a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose bits are set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * 汎用のプログレスメッセージバインディング.
 */
public final class ProgressMessageBinding extends MessageBindingBase {
    // views
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ProgressBar progressBar;

    public ProgressMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ProgressMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[2]
        );
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 0x8 is the initial bit, and it lies in both masks used by executeBindings. The first
            // pass therefore writes both views even if no setter has run; at that point visibility
            // is still 0, which is View.VISIBLE, and message is null.
            dirtyFlags = 0x8L;
        }
        requestRebind();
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

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final int visibility = this.visibility;
        final String message = this.message;

        // The mask 0xa is 0x8 combined with 0x2. Example: after only setMessage the flags are 0x4;
        // 0x4 & 0xa is 0, so the bar keeps its state, while 0x4 & 0xc is non-zero, so the text is
        // applied.
        if ((dirtyFlags & 0xaL) != 0) {
            this.progressBar.setVisibility(visibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override
    public final void setMessage(@Nullable String message) {
        this.message = message;
        synchronized(this) {
            // Bit 0x4 belongs to message, and 0x2 to visibility in the setter below. The bits are
            // ORed in, so several setter calls before one pass all take effect in that pass.
            dirtyFlags |= 0x4L;
        }
        notifyChange();
        super.requestRebind();
    }
    @Override
    public final void setVisibility(int visibility) {
        this.visibility = visibility;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyChange();
        super.requestRebind();
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
