/*
 * Holds three switches from a settings layout; subclasses look them up and pass them in, and the
 * base keeps no model or state of its own.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.DataBindingComponent;

public abstract class SwitchBaseBinding extends BindingBase {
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
	 * Each switch is stored as passed, in parameter order.
	 */
	public SwitchBaseBinding(DataBindingComponent bindingComponent, View root, SwitchCompat firstSwitch, SwitchCompat secondSwitch, SwitchCompat thirdSwitch) {
		super(root, 0, bindingComponent);
		this.firstSwitch = firstSwitch;
		this.secondSwitch = secondSwitch;
		this.thirdSwitch = thirdSwitch;
	}
}
