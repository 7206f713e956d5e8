/*
 * Forwards root, 0 and the component to BindingBase, then keeps one WebView in the final field
 * webView.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

/**
 * [WebView]のバインディング.
 */
public abstract class WebBindingBase extends BindingBase {
    public WebBindingBase(DataBindingComponent bindingComponent, View root, WebView webView) {
        super(root, 0, bindingComponent);
        this.webView = webView;
    }

    @NonNull
    public final WebView webView;
}
