package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingComponent;
import databinding.ViewDataBinding;

/**
 * Base for layouts exposing one RecyclerView, fixed at construction.
 */
public abstract class RecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerItemBinding(BindingComponent bindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }
}
