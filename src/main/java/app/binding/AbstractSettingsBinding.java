/*
 * Holds the three AppCompatVDTextView rows and the FrameLayout of a settings layout.
 * SettingsBinding finds them by id and passes them in; nothing is bound from data.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public abstract class AbstractSettingsBinding extends BindingBase {

    @NonNull
    public final AppCompatVDTextView accountDeletionView;
    @NonNull
    public final FrameLayout childFragmentLayout;
    @NonNull
    public final AppCompatVDTextView feedbackView;
    @NonNull
    public final AppCompatVDTextView inquiryView;

    /**
     * Parameter order is account deletion, child fragment layout, feedback, inquiry. The three
     * text views share a type, so swapping them is not caught by the compiler.
     */
    public AbstractSettingsBinding(DataBindingComponent bindingComponent, View root, AppCompatVDTextView accountDeletionView, FrameLayout childFragmentLayout, AppCompatVDTextView feedbackView, AppCompatVDTextView inquiryView) {
        super(root, 0, bindingComponent);
        this.accountDeletionView = accountDeletionView;
        this.childFragmentLayout = childFragmentLayout;
        this.feedbackView = feedbackView;
        this.inquiryView = inquiryView;
    }
}
