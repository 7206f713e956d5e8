package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import o1.b_2;
import o1.d_2;

/**
 * Holds the layout's single WebView, assigned once in the constructor.
 */
public abstract class WebBaseBinding extends d_2 {
	@NonNull
	public final WebView webView;

	public WebBaseBinding(b_2 bindingComponent, View root, WebView webView) {
		super(root, 0, bindingComponent);
		this.webView = webView;
	}
}
