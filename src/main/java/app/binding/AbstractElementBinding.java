/*
 * Base for a binding that shows one ExplanationResponse.Element in a single CheckedTextView.
 * BindingBase.setVariable always returns false, so the element arrives only through setElement;
 * ElementBinding implements it by storing the element in the element field and scheduling a
 * rebind.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.ExplanationResponse;

public abstract class AbstractElementBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final CheckedTextView selectableTextView;

    public ExplanationResponse.Element element;

    public AbstractElementBinding(DataBindingComponent bindingComponent, View root, CheckedTextView selectableTextView) {
        super(root, 0, bindingComponent);
        this.selectableTextView = selectableTextView;
    }

    public abstract void setElement(@Nullable ExplanationResponse.Element element);
}
