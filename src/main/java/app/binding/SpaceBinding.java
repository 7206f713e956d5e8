package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o1.b_2;

public final class SpaceBinding extends SpaceBaseBinding {
	public long dirtyFlags;

	public SpaceBinding(@Nullable final b_2 bindingComponent, @NonNull final View view) {
		// the layout's views are looked up before the base class is set up
		this(bindingComponent, view, l(view, 1, null));
	}

	private SpaceBinding(final b_2 bindingComponent, final View view, final Object[] bindings) {

		// The Space from slot 0 is only re-tagged, not kept in a field.
		super(view, 0, bindingComponent
		);

		dirtyFlags = -1;

		((Space) bindings[0]).setTag(null);

		n(view);

		synchronized(this) {
			// Start bit 0x1 keeps j() true until the first pass clears it.
			dirtyFlags = 0x1;
		}

		m();
	}

	@Override
	public final void i() {
		synchronized(this) {
			dirtyFlags = 0x0;
		}
	}

	@Override
	public final boolean j() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
}
