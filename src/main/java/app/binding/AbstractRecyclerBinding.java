package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a single RecyclerView, assigned once in the constructor.
 */
public abstract class AbstractRecyclerBinding extends o1.d_2 {

    @NonNull
    public final RecyclerView recyclerView;

    public AbstractRecyclerBinding(o1.b_2 bindingComponent, View root, RecyclerView recyclerView) {
        super(root, 0, bindingComponent);
        this.recyclerView = recyclerView;
    }

}
