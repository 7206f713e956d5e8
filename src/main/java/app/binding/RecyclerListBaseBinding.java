/*
 * Abstract binding storing one RecyclerView given by its subclass; the root view and component go
 * to BindingBase with 0 as the middle argument.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

public abstract class RecyclerListBaseBinding extends BindingBase {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBaseBinding(DataBindingComponent bindingComponent, View view, RecyclerView recyclerView) {
        super(view, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }
}
