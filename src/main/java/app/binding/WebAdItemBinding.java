/*
 * Binds an ad item layout: mapBindings resolves the LinearLayout root, the web view and the banner
 * view into three slots once, and the private constructor passes them to WebAdBinding, clears the
 * root's tag and requests the first pass. Nothing is data-bound, so the dirty flag only shows
 * whether that pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.BannerContainerView;
import jp.telnovik.smpapp.ejje.view.MeasureWebView;

public final class WebAdItemBinding extends WebAdBinding {
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // webView takes slot 1 and adView slot 2, which is why the super call reads index 2 before
        // 1: WebAdBinding wants the banner first.
        viewIdMap.put(R.id.webView, 1);
        viewIdMap.put(R.id.adView, 2);
    }

    public WebAdItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    // Receives the views resolved once from the layout so they can be passed to the super constructor.
    private WebAdItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (BannerContainerView) bindings[2], (MeasureWebView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Any nonzero start value works, since both methods here only compare the flag against
            // zero.
            this.mDirtyFlags = 1L;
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
