/*
 * Holds references to four RadioButtons, which a subclass locates in its layout and hands in. It
 * binds no data and passes a local field count of zero to BindingBase, so nothing is observed.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public abstract class AbstractRadioBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final RadioButton oneLeftButton;
    @NonNull
    public final RadioButton oneRightButton;
    @NonNull
    public final RadioButton twoLeftButton;
    @NonNull
    public final RadioButton twoRightButton;

    /**
     * Buttons must be passed as one-left, one-right, two-left, two-right; all four share a type,
     * so a wrong order compiles and casts without error.
     */
    public AbstractRadioBinding(DataBindingComponent bindingComponent, View root, RadioButton oneLeftButton, RadioButton oneRightButton, RadioButton twoLeftButton, RadioButton twoRightButton) {
        super(root, 0, bindingComponent);
        this.oneLeftButton = oneLeftButton;
        this.oneRightButton = oneRightButton;
        this.twoLeftButton = twoLeftButton;
        this.twoRightButton = twoRightButton;
    }
}
