/*
 * Holds a single RecyclerView as list. The constructor forwards root, 0 and the component to
 * BindingBase before storing it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

/**
 * [RecyclerView]のベースバインディング.
 */
public abstract class ListBindingBase extends BindingBase {
    public ListBindingBase(DataBindingComponent bindingComponent, View root, RecyclerView list) {
        super(root, 0, bindingComponent);
        this.list = list;
    }

    @NonNull
    public final RecyclerView list;
}
