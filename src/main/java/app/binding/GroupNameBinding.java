package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.model.Groups;
import o1.b_2;
import p1.a_2;

/**
 * Bit 0x1 marks a new group from setGroup and bit 0x2 the first pass after construction; i() binds
 * on either.
 */
public final class GroupNameBinding extends GroupItemBindingBase {
	public long dirtyFlags;

	public GroupNameBinding(@Nullable final b_2 bindingComponent, @NonNull final View view) {

		super(bindingComponent, view,
				(TextView) l(view, 1, null)[0]
		);

		dirtyFlags = -1;

		groupNameView.setTag(null);

		n(view);

		synchronized(this) {
			dirtyFlags = 0x2;
		}

		m();
	}

	@Override
	public final void i() {

		long dirtyFlags;

		// Snapshot and clear together, so a setGroup racing this pass sets its bit again and is
		// bound on a later pass.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0x0;
		}

		// region Binding Implementation
		String modelLabel1 = null;
		if( ((dirtyFlags & 0x3) != 0) ) {
			Groups.Group model0 = this.group;
			// With no group the name passed on stays null.
			if(model0 != null) {
				modelLabel1 = model0.getGroupName();
			}

		}

		if( ((dirtyFlags & 0x3) != 0) ) {
			a_2.a(groupNameView, modelLabel1);
		}

		// endregion
	}

	@Override
	public final boolean j() {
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
		g();
		m();
	}
	// endregion
}
