/*
 * Resolves six slots for a web page layout that also has a progress bar, an error text and a
 * finish area with a button. Slot 0 is stored as rootFrame and the rest go to WebErrorBindingBase.
 * No variables are bound, so executeBindings only clears dirtyFlags and hasPendingBindings tests
 * it against zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.R;

import androidx.databinding.DataBindingComponent;

/**
 * [WebView]のバインディング:エラー付き.
 */
public final class WebErrorBinding extends WebErrorBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers are slot indexes. WebErrorBindingBase takes the views in a different
        // order, so the cast below picks slot 3, then 4, 5, 1 and 2.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.errorMessage, 3);
        sViewsWithIds.put(R.id.finish, 4);
        sViewsWithIds.put(R.id.finishButton, 5);
    }
    // views
    @NonNull
    public final FrameLayout rootFrame;

    public WebErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is rootFrame plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private WebErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[3]
                , (FrameLayout) bindings[4]
                , (Button) bindings[5]
                , (ProgressBar) bindings[1]
                , (WebView) bindings[2]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Any non-zero value marks the binding as pending; 0x1 is the value used here.
            dirtyFlags = 0x1L;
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
    public  long dirtyFlags = 0xffffffffffffffffL;
}
