/*
 * Holds the ten views of a detail layout as public final fields so screens reach them without
 * lookups. A concrete subclass finds the views and hands them to the constructor, which stores
 * them and passes a local field count of zero to BindingBase, so no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public abstract class AbstractDetailBinding extends BindingBase {

    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final AppCompatVDTextView actionView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final AppCompatVDTextView footerView;
    @NonNull
    public final FrameLayout headerLayout;
    @NonNull
    public final AppCompatVDTextView secondaryView;
    @NonNull
    public final AppCompatVDTextView subtitleView;
    @NonNull
    public final AppCompatVDTextView tertiaryView;
    @NonNull
    public final AppCompatVDTextView titleView;
    @NonNull
    public final AppCompatVDTextView valueView;

    /**
     * Parameters come in a different order from the field declarations: title, container,
     * subtitle, action, header, value, secondary, tertiary, count, footer. A subclass must pass
     * views in exactly this order, since views of the same type would be swapped without any
     * error.
     */
    public AbstractDetailBinding(DataBindingComponent bindingComponent, View root, AppCompatVDTextView titleView, FrameLayout containerLayout, AppCompatVDTextView subtitleView, AppCompatVDTextView actionView, FrameLayout headerLayout, AppCompatVDTextView valueView, AppCompatVDTextView secondaryView, AppCompatVDTextView tertiaryView, TextView countView, AppCompatVDTextView footerView) {
        super(root, 0, bindingComponent);
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.headerLayout = headerLayout;
        this.valueView = valueView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.countView = countView;
        this.footerView = footerView;
    }
}
