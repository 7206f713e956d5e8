/*
 * Holds the one Spinner a layout exposes; subclasses pass it in, and the base is set up with zero
 * local fields.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

public abstract class SpinnerBaseBinding extends BindingBase {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	@NonNull
	public final Spinner spinner;

	public SpinnerBaseBinding(DataBindingComponent bindingComponent, View root, Spinner spinner) {
		super(root, 0, bindingComponent);
		this.spinner = spinner;
	}
}
