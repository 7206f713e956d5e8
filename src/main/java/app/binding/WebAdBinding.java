/*
 * Abstract binding pairing a banner container with a measuring web view for an ad layout; a
 * subclass resolves both views and passes them in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.view.BannerContainerView;
import jp.telnovik.smpapp.ejje.view.MeasureWebView;

public abstract class WebAdBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final BannerContainerView bannerView;
    @NonNull
    public final MeasureWebView webView;

    /**
     * The banner comes first and the web view second; a subclass must follow this order, since
     * each is stored in its matching field.
     */
    public WebAdBinding(DataBindingComponent bindingComponent, View view, BannerContainerView bannerContainerView, MeasureWebView measureWebView) {
        super(view, 0, bindingComponent);
        this.bannerView = bannerContainerView;
        this.webView = measureWebView;
    }
}
