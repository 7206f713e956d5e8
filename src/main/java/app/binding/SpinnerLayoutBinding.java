/*
 * Maps a two-slot layout, a LinearLayout root in slot 0 and a Spinner in slot 1. It hands the
 * spinner to the base and tracks only whether the first pass has run; no model or selection is
 * bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

public final class SpinnerLayoutBinding extends SpinnerBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// The selector id maps to slot 1, which the constructor casts to Spinner; a view of
		// another type there would fail that cast.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.selector, 1);
	}

	public long dirtyFlags;

	public SpinnerLayoutBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, idIndexMap));
	}

	private SpinnerLayoutBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(Spinner) bindings[1]
		);

		dirtyFlags = -1;

		((LinearLayout) bindings[0]).setTag(null);

		setRootTag(view);

		synchronized(this) {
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
