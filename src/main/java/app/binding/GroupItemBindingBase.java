/*
 * Serves as the abstract base for an item that shows a Groups.Group. It stores titleText and a
 * nullable group variable. setGroup stays abstract, so each subclass decides how a new group
 * reaches titleText.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.model.Groups;

import androidx.databinding.DataBindingComponent;

/**
 * 単語帳項目のベースバインディング.
 */
public abstract class GroupItemBindingBase extends BindingBase {
    public GroupItemBindingBase(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super(root, 0, bindingComponent);
        this.titleText = titleText;
    }

    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    public Groups.Group group;

    /**
     * Sets the group to display.
     *
     * @param group the group
     */
    public abstract void setGroup(@Nullable Groups.Group group);
    public static final int defaultValue = 0x0;
}
