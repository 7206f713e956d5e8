package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o1.b_2;

public final class SpinnerLayoutBinding extends SpinnerBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// The spinner sits in slot 1; slot 0 is the LinearLayout with no id entry, hence an array
		// of 2.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.selector, 1);
	}

	public long dirtyFlags;

	public SpinnerLayoutBinding(@Nullable final b_2 bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, l(view, 2, idIndexMap));
	}

	private SpinnerLayoutBinding(final b_2 bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(Spinner) bindings[1]
		);

		// All bits stay set until the start value 0x1 replaces them below.
		dirtyFlags = -1;

		((LinearLayout) bindings[0]).setTag(null);

		n(view);

		synchronized(this) {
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
