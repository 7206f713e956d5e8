package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BindingComponent;
import databinding.ViewDataBinding;

/**
 * Base for layouts exposing one RecyclerView. The field is final and set only in the constructor.
 */
public abstract class RecyclerListBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBaseBinding(BindingComponent bindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }
}
