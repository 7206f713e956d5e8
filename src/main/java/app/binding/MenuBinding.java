/*
 * Maps the menu layout's views into seven slots and passes them to the base. Slot 0 is the root
 * frame, and slots 1 to 6 follow the ids in idIndexMap. There is no model, so binding only clears
 * the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;
import androidx.databinding.DataBindingComponent;

public final class MenuBinding extends MenuBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		// Each id's value is its slot in the array from mapBindings; for example, the about entry
		// sits in slot 2 and is passed as aboutText.
		idIndexMap = new SparseIntArray();
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.login, 1);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.about, 2);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.help, 3);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.inquiry, 4);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.history, 5);
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.childFragment, 6);
	}

	public long dirtyFlags;

	public MenuBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, idIndexMap));
	}

	private MenuBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(AppCompatVDTextView) bindings[2],
				(FrameLayout) bindings[6],
				(FrameLayout) bindings[0],
				(AppCompatVDTextView) bindings[3],
				(AppCompatVDTextView) bindings[5],
				(AppCompatVDTextView) bindings[4],
				(AppCompatVDTextView) bindings[1]
		);

		dirtyFlags = -1;

		rootFrame.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// With no model bits, 0x2 is simply the pending first pass; executeBindings resets it
			// to zero.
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
