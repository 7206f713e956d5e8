/*
 * Holds the one RecyclerView a layout exposes; subclasses pass it in, and the base is set up with
 * zero local fields and no model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public abstract class RecyclerBaseBinding extends BindingBase {
	@NonNull
	public final RecyclerView recyclerView;

	public RecyclerBaseBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
		super(root, 0, bindingComponent);
		this.recyclerView = recyclerView;
	}
}
