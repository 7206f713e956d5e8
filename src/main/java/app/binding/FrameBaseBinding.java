/*
 * Holds the one FrameLayout a layout exposes; subclasses pass it in, and the base is set up with
 * zero local fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

public abstract class FrameBaseBinding extends BindingBase {
	@NonNull
	public final FrameLayout frameLayout;

	public FrameBaseBinding(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout) {
		super(root, 0, bindingComponent);
		this.frameLayout = frameLayout;
	}
}
