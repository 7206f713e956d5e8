package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import o1.DataBindingComponent;
import o1.FocusTarget;

/**
 * Holds a single RecyclerView; a subclass looks it up and passes it in.
 */
public abstract class RecyclerBinding extends FocusTarget {

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerBinding(DataBindingComponent bindingComponent, View root,
                              RecyclerView recyclerView) {
        super(root, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }
}
