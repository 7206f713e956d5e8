/*
 * Binds a layout whose root is a WebView. The constructor maps that one slot, clears its tag,
 * marks the root and schedules a first pass that writes nothing.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

/**
 * Binds no values; i() only clears the pending bits.
 */
public final class VocabularyTestChartBinding extends WebBaseBinding {
	public long dirtyFlags;

	public VocabularyTestChartBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {

		// Slot 0 is the root WebView itself, so only one slot is mapped.
		super(bindingComponent, view,
				(WebView) mapBindings(bindingComponent, view, 1, null, null)[0]
		);

		dirtyFlags = -1;

		webView.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// Start state: bit 0x2 pending until the first pass.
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
