package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import o1.b_2;

public final class RadioGroupBinding extends RadioBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.daily, 1);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.weekly, 2);
		// Slot 0 is the LinearLayout with no id entry, so the array needs 4 places.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.list, 3);
	}

	public long dirtyFlags;

	public RadioGroupBinding(@Nullable final b_2 bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, l(view, 4, idIndexMap));
	}

	private RadioGroupBinding(final b_2 bindingComponent, final View view, final Object[] bindings) {

		// Slot 1 is daily, 3 the list and 2 weekly, matching the map above.
		super(bindingComponent, view,
				(RadioButton) bindings[1],
				(RecyclerView) bindings[3],
				(RadioButton) bindings[2]
		);

		dirtyFlags = -1;

		((LinearLayout) bindings[0]).setTag(null);

		n(view);

		synchronized(this) {
			// No values are bound; i() only clears this start bit.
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
