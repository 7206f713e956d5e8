/*
 * Abstract binding for a word-and-meaning row: a LinearLayout plus two TextViews supplied by a
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

public abstract class WordMeaningBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final LinearLayout wordLayout;
    @NonNull
    public final TextView wordView;
    @NonNull
    public final TextView mboundView1;

    /**
     * The second argument goes to mboundView1 and the third to wordView, so the field order
     * differs from the parameter order and callers must pass them accordingly.
     */
    public WordMeaningBinding(DataBindingComponent bindingComponent, View view, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(view, 0, bindingComponent);
        this.wordLayout = linearLayout;
        this.mboundView1 = textView;
        this.wordView = textView2;
    }
}
