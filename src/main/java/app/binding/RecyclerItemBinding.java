/*
 * Abstract binding that holds one RecyclerView supplied by a subclass, passing the root view and
 * component on to BindingBase with 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public abstract class RecyclerItemBinding extends BindingBase {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerItemBinding(DataBindingComponent bindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }
}
