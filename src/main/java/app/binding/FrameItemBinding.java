/*
 * Binds a layout whose only view is its root FrameLayout and that has no model, so binding only
 * clears the dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

public final class FrameItemBinding extends FrameContainerBindingBase {
	public long dirtyFlags;

	public FrameItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {

		super(bindingComponent, view,
				(FrameLayout) mapBindings(bindingComponent, view, 1, null, null)[0]
		);

		dirtyFlags = -1;

		frame.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// Bit 0x1 marks the first pass as pending; hasPendingBindings reports true until
			// executeBindings clears it.
			dirtyFlags = 0x1;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0x0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
}
