/*
 * Holds an app bar, a child-fragment container, a RecyclerView and a sort Spinner for a layout
 * that pairs a list with an app bar. The constructor passes root, 0 and the component to
 * BindingBase before setting any field, so all four fields are still null while BindingBase's
 * constructor runs.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;

/**
 * アプリケーションバー付き[RecyclerView]のベースバインディング.
 */
public abstract class AppBarListBindingBase extends BindingBase {
    public AppBarListBindingBase(DataBindingComponent bindingComponent, View root, AppBarLayout appBar, FrameLayout childFragmentContainer, RecyclerView list, Spinner sortSpinner) {
        super(root, 0, bindingComponent);
        this.appBar = appBar;
        this.childFragmentContainer = childFragmentContainer;
        this.list = list;
        this.sortSpinner = sortSpinner;
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout childFragmentContainer;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Spinner sortSpinner;
}
