/*
 * Binds a layout whose root is a FrameLayout. The constructor maps the single slot, clears its
 * tag, marks the root and schedules a first pass that writes nothing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

/**
 * Binds no values; i() only clears the pending bits.
 */
public final class ConfigFragmentBinding extends FrameBaseBinding {
	public long dirtyFlags;

	public ConfigFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {

		// One slot is enough because slot 0 is the root FrameLayout itself.
		super(bindingComponent, view,
				(FrameLayout) mapBindings(bindingComponent, view, 1, null, null)[0]
		);

		dirtyFlags = -1;

		frameLayout.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// Start state: bit 0x2 pending, so j() is true until the first pass runs.
			dirtyFlags = 0x2;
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
