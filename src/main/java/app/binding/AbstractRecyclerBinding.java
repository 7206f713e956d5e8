/*
 * Holds the single RecyclerView of a list layout for a subclass binding, passing a local field
 * count of zero so BindingBase observes nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

public abstract class AbstractRecyclerBinding extends BindingBase {

    @NonNull
    public final RecyclerView recyclerView;

    public AbstractRecyclerBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(root, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }

}
