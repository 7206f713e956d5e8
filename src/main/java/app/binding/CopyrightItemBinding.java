package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.model.Copyright;

public abstract class CopyrightItemBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView copyrightText;
    /**
     * Public and non-final; nothing in this class reads it, so any meaning comes from the
     * subclass's setCopyright.
     */
    public Copyright mCopyright;
    @NonNull
    public final FrameLayout mboundView0;

    /**
     * Accepts null; what a null model does to the text is up to the concrete subclass.
     */
    public abstract void setCopyright(@Nullable Copyright copyright);

    public CopyrightItemBinding(DataBindingComponent bindingComponent, View view, TextView textView, FrameLayout frameLayout) {
        super(view, 0, bindingComponent);
        this.copyrightText = textView;
        this.mboundView0 = frameLayout;
    }
}
