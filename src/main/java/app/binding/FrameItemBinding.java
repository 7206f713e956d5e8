package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o1.b_2;

/**
 * Binds no values; a pass in i() only clears the pending bits.
 */
public final class FrameItemBinding extends FrameContainerBindingBase {
	public long dirtyFlags;

	public FrameItemBinding(@Nullable final b_2 bindingComponent, @NonNull final View view) {

		super(bindingComponent, view,
				(FrameLayout) l(view, 1, null)[0]
		);

		dirtyFlags = -1;

		frameLayout.setTag(null);

		n(view);

		synchronized(this) {
			// Start state: one pending bit, so j() reports work until the first pass.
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
