package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import o1.b_2;
import o1.d_2;

/**
 * Holds the layout's Spinner; the field is final and must be non-null.
 */
public abstract class SpinnerBaseBinding extends d_2 {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	@NonNull
	public final Spinner spinner;

	public SpinnerBaseBinding(b_2 bindingComponent, View root, Spinner spinner) {
		super(root, 0, bindingComponent);
		this.spinner = spinner;
	}
}
