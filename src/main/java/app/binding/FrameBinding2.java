package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o1.b_2;

/**
 * Binds no values; i() only clears the pending bits.
 */
public final class FrameBinding2 extends FrameBaseBinding {
	public long dirtyFlags;

	public FrameBinding2(@Nullable final b_2 bindingComponent, @NonNull final View view) {

		super(bindingComponent, view,
				(FrameLayout) l(view, 1, null)[0]
		);

		dirtyFlags = -1;

		frameLayout.setTag(null);

		n(view);

		synchronized(this) {
			// Start state: bit 0x2 pending, so j() is true until the first pass runs.
			dirtyFlags = 0x2;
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
