/*
 * Maps a four-slot layout of two radio buttons and a list under a LinearLayout root. It hands the
 * button and list slots to the base and then only tracks whether the first pass has run; no model
 * is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public final class RadioGroupBinding extends RadioBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// These slot numbers decide the casts below: slot 1 becomes dailyButton, slot 2
		// weeklyButton and slot 3 the list, while slot 0 is the root.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.daily, 1);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.weekly, 2);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.list, 3);
	}

	public long dirtyFlags;

	public RadioGroupBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, idIndexMap));
	}

	private RadioGroupBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(RadioButton) bindings[1],
				(RecyclerView) bindings[3],
				(RadioButton) bindings[2]
		);

		dirtyFlags = -1;

		((LinearLayout) bindings[0]).setTag(null);

		setRootTag(view);

		synchronized(this) {
			// 0x2 marks the first pass as pending until executeBindings clears it.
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
