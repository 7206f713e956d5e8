/*
 * Holds the one WebView a layout exposes; subclasses pass it in, and the base keeps no model.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

public abstract class WebBaseBinding extends BindingBase {
	@NonNull
	public final WebView webView;

	public WebBaseBinding(DataBindingComponent bindingComponent, View root, WebView webView) {
		super(root, 0, bindingComponent);
		this.webView = webView;
	}
}
