/*
 * Forwards root, 0 and the component to BindingBase, then stores one FrameLayout in the final
 * field frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

/**
 * [FrameLayout]のベースバインディング.
 */
public abstract class FrameBindingBase extends BindingBase {
    public FrameBindingBase(DataBindingComponent bindingComponent, View root, FrameLayout frame) {
        super(root, 0, bindingComponent);
        this.frame = frame;
    }

    @NonNull
    public final FrameLayout frame;
}
