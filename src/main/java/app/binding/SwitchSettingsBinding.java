/*
 * Maps a settings layout of three switches under a LinearLayout root into four slots. It hands the
 * switches to the base and binds no values, so executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;

public final class SwitchSettingsBinding extends SwitchBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		// Slots follow this map: headerBidding 1, testDevice 2, sampleAds 3. The constructor
		// passes slot 1 as firstSwitch, slot 3 as secondSwitch and slot 2 as thirdSwitch, so
		// secondSwitch is the sampleAds view and thirdSwitch the testDevice view.
		idIndexMap = new SparseIntArray();
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.headerBidding, 1);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.testDevice, 2);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.sampleAds, 3);
	}

	public long dirtyFlags;

	public SwitchSettingsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, idIndexMap));
	}

	private SwitchSettingsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(SwitchCompat) bindings[1],
				(SwitchCompat) bindings[3],
				(SwitchCompat) bindings[2]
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
