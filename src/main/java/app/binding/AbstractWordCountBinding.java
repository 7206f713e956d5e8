package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds a top border, a word view and a count view, each assigned once in the constructor.
 */
public abstract class AbstractWordCountBinding extends o1.d_2 {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View borderTopView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView wordView;

    public AbstractWordCountBinding(o1.b_2 bindingComponent, View root, View borderTopView, TextView countView, TextView wordView) {
        super(root, 0, bindingComponent);
        this.borderTopView = borderTopView;
        this.countView = countView;
        this.wordView = wordView;
    }
}
