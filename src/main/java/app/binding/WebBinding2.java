package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o1.b_2;

/**
 * Binds no values; i() only clears the pending bits.
 */
public final class WebBinding2 extends WebBaseBinding {
	public long dirtyFlags;

	public WebBinding2(@Nullable final b_2 bindingComponent, @NonNull final View view) {

		super(bindingComponent, view,
				(WebView) l(view, 1, null)[0]
		);

		dirtyFlags = -1;

		webView.setTag(null);

		n(view);

		synchronized(this) {
			// Start state: bit 0x2 pending until the first pass.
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
