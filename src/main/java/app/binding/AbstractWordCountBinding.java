/*
 * Holds a top border view and the word and count text views of a row layout. WordCountBinding
 * finds them by id and passes them in; no data is bound.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public abstract class AbstractWordCountBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View borderTopView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView wordView;

    /**
     * Count comes before word in this parameter list.
     */
    public AbstractWordCountBinding(DataBindingComponent bindingComponent, View root, View borderTopView, TextView countView, TextView wordView) {
        super(root, 0, bindingComponent);
        this.borderTopView = borderTopView;
        this.countView = countView;
        this.wordView = wordView;
    }
}
