/*
 * Has the same shape as FrameBindingBase: it keeps one FrameLayout as frame and forwards root, 0
 * and the component to BindingBase. It also exposes the constant defaultValue of 0.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

/**
 * [FrameLayout]のベースバインディング.
 */
public abstract class FrameContainerBindingBase extends BindingBase {
    public FrameContainerBindingBase(DataBindingComponent bindingComponent, View root, FrameLayout frame) {
        super(root, 0, bindingComponent);
        this.frame = frame;
    }

    @NonNull
    public final FrameLayout frame;

    public static final int defaultValue = 0x0;
}
