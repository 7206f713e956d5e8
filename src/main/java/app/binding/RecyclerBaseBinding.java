package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import o1.b_2;
import o1.d_2;

/**
 * Holds the layout's RecyclerView, set once here and never reassigned.
 */
public abstract class RecyclerBaseBinding extends d_2 {
	@NonNull
	public final RecyclerView recyclerView;

	public RecyclerBaseBinding(b_2 bindingComponent, View root, RecyclerView recyclerView) {
		super(root, 0, bindingComponent);
		this.recyclerView = recyclerView;
	}
}
