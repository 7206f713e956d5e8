/*
 * Holds an error TextView, a finish FrameLayout and Button, a ProgressBar and a WebView as final
 * fields, plus the constant defaultValue of 0. The constructor hands root, 0 and the component to
 * BindingBase first, so these fields are still null while BindingBase's constructor runs.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

/**
 * [WebView]のバインディング:エラー付き.
 */
public abstract class WebErrorBindingBase extends BindingBase {
    public WebErrorBindingBase(DataBindingComponent bindingComponent, View root, TextView errorText, FrameLayout finishFrame, Button finishButton, ProgressBar progressBar, WebView webView) {
        super(root, 0, bindingComponent);
        this.errorText = errorText;
        this.finishFrame = finishFrame;
        this.finishButton = finishButton;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    public final TextView errorText;
    @NonNull
    public final FrameLayout finishFrame;
    @NonNull
    public final Button finishButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    public static final int defaultValue = 0x0;
}
