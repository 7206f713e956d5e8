/*
 * Holds typed references to the views of a dictionary search screen: app bar, header, search row
 * with its edit field and buttons, tab strip, view pager and popup container. A concrete subclass
 * finds the views and passes them in once through the constructor. Each field is final and is then
 * handed out directly to callers. The root view and binding component go up to BindingBase before
 * any field is set.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;

public abstract class DictionarySearchBaseBinding extends BindingBase {

    @NonNull
    public final AppCompatImageView addWordListButton;

    @NonNull
    public final LinearLayout appBarLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final AppCompatImageView deleteAllButton;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final FrameLayout popupContainer;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameters are positional, and three of them share the AppCompatImageView type, so swapping
     * two of them in a subclass call still compiles but wires the wrong view to a field.
     */
    public DictionarySearchBaseBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final AppCompatImageView addWordListButton,
            final LinearLayout appBarLayout,
            final AppCompatImageView backButton,
            final ViewPager viewPager,
            final AppCompatImageView deleteAllButton,
            final EditText searchEditText,
            final AppCompatImageView logoImage,
            final FrameLayout popupContainer,
            final LinearLayout headerLayout,
            final LinearLayout searchLayout,
            final TabLayout tabLayout) {
        super(root, 0, bindingComponent);
        this.addWordListButton = addWordListButton;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.viewPager = viewPager;
        this.deleteAllButton = deleteAllButton;
        this.searchEditText = searchEditText;
        this.logoImage = logoImage;
        this.popupContainer = popupContainer;
        this.headerLayout = headerLayout;
        this.searchLayout = searchLayout;
        this.tabLayout = tabLayout;
    }
}
