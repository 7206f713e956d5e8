package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import o1.b_2;

public final class SwitchSettingsBinding extends SwitchBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// Ids map to slots 1 to 3; slot 0, the LinearLayout, has none, hence an array of 4.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.headerBidding, 1);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.testDevice, 2);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.ViewIds.sampleAds, 3);
	}

	public long dirtyFlags;

	public SwitchSettingsBinding(@Nullable final b_2 bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, l(view, 4, idIndexMap));
	}

	private SwitchSettingsBinding(final b_2 bindingComponent, final View view, final Object[] bindings) {

		// Slot order differs from argument order: the second switch is sampleAds in slot 3, the
		// third is testDevice in slot 2.
		super(bindingComponent, view,
				(SwitchCompat) bindings[1],
				(SwitchCompat) bindings[3],
				(SwitchCompat) bindings[2]
		);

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
