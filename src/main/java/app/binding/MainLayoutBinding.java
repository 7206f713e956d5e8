/*
 * Abstract base holding the main screen's app bar, fragment container, bottom navigation, toolbar
 * and outer container. They are passed in once by a subclass constructor and exposed as final
 * fields. The root view and binding component are handed to BindingBase first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.databinding.DataBindingComponent;

public abstract class MainLayoutBinding extends BindingBase {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout fragmentContainer;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout container;

    /**
     * Parameter order is appBar, fragmentContainer, bottomNavigation, toolbar, container, and
     * subclasses must cast their binding slots to match this order.
     */
    public MainLayoutBinding(DataBindingComponent bindingComponent,
                                View root, AppBarLayout appBar, LinearLayout fragmentContainer,
                                BottomNavigationView bottomNavigation, Toolbar toolbar, FrameLayout container) {
        super(root, 0, bindingComponent);
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.bottomNavigation = bottomNavigation;
        this.toolbar = toolbar;
        this.container = container;
    }
}
