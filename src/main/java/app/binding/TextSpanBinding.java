/*
 * Shows a Spanned text in the label of an icon row. setText stores the text, sets bit 0x1 and
 * requests a rebind. executeBindings reads and clears the flags under the lock and writes the text
 * when bit 0x1 or the initial bit 0x2 is set. The icon is only mapped, not bound.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TextSpanBinding extends TextSpanBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// The copy id fills slot 2, which becomes the icon; the label takes slot 1 and the
		// RelativeLayout root takes slot 0.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.copy, 2);
	}

	public long dirtyFlags;

	public TextSpanBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, idIndexMap));
	}

	private TextSpanBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(AppCompatImageView) bindings[2],
				(TextView) bindings[1]
		);

		dirtyFlags = -1;

		((RelativeLayout) bindings[0]).setTag(null);

		this.label.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// 0x2 makes the first pass write the label even before setText is called.
			dirtyFlags = 0x2;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags;

		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0x0;
		}

		Spanned model0 = this.text;

		// region Binding Implementation

		if( ((dirtyFlags & 0x3) != 0) ) {
			// Passing the Spanned keeps its styling; a null text shows as empty.
			TextViewBindingAdapter.setText( this.label, model0);
		}
		// endregion
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	// region View Model Accessors
	@Override
	public final void setText(@Nullable final Spanned text) {
		this.text = text;
		synchronized (this) {
			dirtyFlags |= 0x1;
		}
		notifyChange();
		requestRebind();
	}
	// endregion
}
