/*
 * Shows a group's name in one TextView. setGroup stores the group, sets dirty bit 0x1 and requests
 * a rebind; executeBindings then writes the name, or null when no group is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.model.Groups;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class GroupNameBinding extends GroupItemBindingBase {
	public long dirtyFlags;

	public GroupNameBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {

		super(bindingComponent, view,
				(TextView) mapBindings(bindingComponent, view, 1, null, null)[0]
		);

		dirtyFlags = -1;

		titleText.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// Bit 0x2 marks the initial pass; the 0x3 mask in executeBindings accepts it as well
			// as 0x1, so the title is written even before setGroup is called.
			dirtyFlags = 0x2;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags;

		synchronized(this) {
			// Copying and resetting under the lock means a setGroup during binding sets the bit
			// again and gets its own pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0x0;
		}

		// region Binding Implementation
		String modelLabel1 = null;
		if( ((dirtyFlags & 0x3) != 0) ) {
			Groups.Group model0 = this.group;
			if(model0 != null) {
				modelLabel1 = model0.getGroupName();
			}

		}

		if( ((dirtyFlags & 0x3) != 0) ) {
			TextViewBindingAdapter.setText(titleText, modelLabel1);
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
	public final void setGroup(@Nullable final Groups.Group group) {
		this.group = group;
		synchronized (this) {
			dirtyFlags |= 0x1;
		}
		notifyChange();
		requestRebind();
	}
	// endregion
}
