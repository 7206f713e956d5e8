/*
 * Holds a RecyclerView and three RadioButtons that RadioListBinding locates by id and passes in.
 * No data is bound; only the view references are kept.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

public abstract class AbstractRecyclerRadioBinding extends BindingBase {
    @NonNull
    public final RadioButton eieiRadio;
    @NonNull
    public final RadioButton eiwaRadio;
    @NonNull
    public final RadioButton waeiRadio;
    @NonNull
    public final RecyclerView listView;

    /**
     * The list comes first, then the radios in eiei, eiwa, waei order, which differs from the
     * field order.
     */
    public AbstractRecyclerRadioBinding(DataBindingComponent bindingComponent, View root, RecyclerView listView, RadioButton eieiRadio, RadioButton eiwaRadio, RadioButton waeiRadio) {
        super(root, 0, bindingComponent);
        this.listView = listView;
        this.eieiRadio = eieiRadio;
        this.eiwaRadio = eiwaRadio;
        this.waeiRadio = waeiRadio;
    }
}
