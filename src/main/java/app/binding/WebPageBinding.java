/*
 * Binds a layout whose single slot is a WebView. It extends BindingBase directly and keeps the
 * view in its own field. dirtyFlags has no initializer, so it is 0 until the constructor sets it.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

public final class WebPageBinding extends BindingBase {
    // views
    @NonNull
    public final WebView webView;

    public WebPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private WebPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, 0, bindingComponent);
        this.webView = (WebView) bindings[0];
        // The -1 written here is replaced at once by 0x2 below. Either value makes the binding
        // report pending bindings until executeBindings runs.
        dirtyFlags = -1L;
        this.webView.setTag(null);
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
    public long dirtyFlags;
}
