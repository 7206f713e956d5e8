package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import o1.b_2;
import o1.d_2;

public abstract class SwitchBaseBinding extends d_2 {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	@NonNull
	public final SwitchCompat firstSwitch;
	@NonNull
	public final SwitchCompat secondSwitch;
	@NonNull
	public final SwitchCompat thirdSwitch;

	/**
	 * Each switch is final and must be non-null; the subclass decides which slot feeds each one.
	 */
	public SwitchBaseBinding(b_2 bindingComponent, View root, SwitchCompat firstSwitch, SwitchCompat secondSwitch, SwitchCompat thirdSwitch) {
		super(root, 0, bindingComponent);
		this.firstSwitch = firstSwitch;
		this.secondSwitch = secondSwitch;
		this.thirdSwitch = thirdSwitch;
	}
}
