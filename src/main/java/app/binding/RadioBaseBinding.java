/*
 * Holds a layout's two radio buttons and its list; subclasses look the views up and pass them in,
 * and the base keeps no model.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public abstract class RadioBaseBinding extends BindingBase {
	@NonNull
	public final RadioButton dailyButton;
	@NonNull
	public final RecyclerView listView;
	@NonNull
	public final RadioButton weeklyButton;

	/**
	 * Each view is stored exactly as passed; the subclass chooses the slots.
	 */
	public RadioBaseBinding(DataBindingComponent bindingComponent, View root, RadioButton dailyButton, RecyclerView listView, RadioButton weeklyButton) {
		super(root, 0, bindingComponent);
		this.dailyButton = dailyButton;
		this.listView = listView;
		this.weeklyButton = weeklyButton;
	}
}
