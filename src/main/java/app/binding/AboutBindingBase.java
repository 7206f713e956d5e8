package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

import androidx.databinding.DataBindingComponent;

/**
 * 情報画面フラグメントのベースバインディング.
 */
public abstract class AboutBindingBase extends BindingBase {
    /**
     * Parameters run in alphabetical order, not layout order. AboutFragmentBinding passes its
     * slots by position, so any change here must be matched there.
     */
    public AboutBindingBase(DataBindingComponent bindingComponent, View root, FrameLayout childFragmentContainer, TextView copyrightText, AppCompatVDTextView dictionaryView, AppCompatVDTextView openSourceLicenseView, AppCompatVDTextView privacyPolicyView, AppCompatVDTextView termsOfUseView, TextView versionText) {
        super(root, 0, bindingComponent);
        this.childFragmentContainer = childFragmentContainer;
        this.copyrightText = copyrightText;
        this.dictionaryView = dictionaryView;
        this.openSourceLicenseView = openSourceLicenseView;
        this.privacyPolicyView = privacyPolicyView;
        this.termsOfUseView = termsOfUseView;
        this.versionText = versionText;
    }

    @NonNull
    public final FrameLayout childFragmentContainer;
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final AppCompatVDTextView dictionaryView;
    @NonNull
    public final AppCompatVDTextView openSourceLicenseView;
    @NonNull
    public final AppCompatVDTextView privacyPolicyView;
    @NonNull
    public final AppCompatVDTextView termsOfUseView;
    @NonNull
    public final TextView versionText;
}
