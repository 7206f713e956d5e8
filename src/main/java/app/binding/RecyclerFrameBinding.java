/*
 * Maps a two-slot layout whose FrameLayout root in slot 0 wraps a RecyclerView in slot 1. The list
 * goes to the base and the frame is kept here. No model is bound, so binding only clears the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public final class RecyclerFrameBinding extends RecyclerBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.recyclerView, 1);
	}

	@NonNull
	public final FrameLayout frameLayout;

	public long dirtyFlags;

	public RecyclerFrameBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, idIndexMap));
	}

	private RecyclerFrameBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(RecyclerView) bindings[1]
		);

		dirtyFlags = -1;

		// The frame is stored in this class rather than the base, since the base only knows the
		// list.
		frameLayout = (FrameLayout) bindings[0];

		frameLayout.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// 0x1 marks the first pass as pending.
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
