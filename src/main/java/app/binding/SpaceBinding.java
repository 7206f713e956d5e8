/*
 * Binds a layout made of a single Space view with nothing to bind. The constructor maps one slot,
 * clears that view's tag and requests the first pass, and executeBindings only resets the dirty
 * flag.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

public final class SpaceBinding extends SpaceBaseBinding {
	public long dirtyFlags;

	public SpaceBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up before the base class is set up
		this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
	}

	private SpaceBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(view, 0, bindingComponent
		);

		dirtyFlags = -1;

		((Space) bindings[0]).setTag(null);

		setRootTag(view);

		synchronized(this) {
			// 0x1 is the only bit used; hasPendingBindings is true until the first
			// executeBindings.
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
