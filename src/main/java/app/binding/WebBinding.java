/*
 * Binds a layout with a single WebView, which is handed to WebBindingBase and exposed as webView.
 * dirtyFlags starts at -1, the constructor sets it to 0x2, and executeBindings clears it without
 * touching any view.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

/**
 * [WebView]のバインディング.
 */
public final class WebBinding extends WebBindingBase {
    public WebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 must be a WebView; with a count of 1 and no id map there is no other slot.
        super(bindingComponent, root, ((WebView) mapBindings(bindingComponent, root, 1, null, null)[0]));
        webView.setTag(null);
        setRootTag(root);
        synchronized (this) {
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
    public long dirtyFlags = -1L;
}
