package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import o1.b_2;
import o1.d_2;

/**
 * Holds the layout's single FrameLayout; subclasses must pass it non-null.
 */
public abstract class FrameBaseBinding extends d_2 {
	@NonNull
	public final FrameLayout frameLayout;

	public FrameBaseBinding(b_2 bindingComponent, View root, FrameLayout frameLayout) {
		super(root, 0, bindingComponent);
		this.frameLayout = frameLayout;
	}
}
