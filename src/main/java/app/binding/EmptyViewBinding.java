/*
 * Abstract binding with no fields of its own; all three constructor arguments go unchanged to
 * BindingBase.
 */
package app.binding;

import android.view.View;


public abstract class EmptyViewBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;

    public EmptyViewBinding(View view, int i, Object obj) {
        super(view, i, obj);
    }
}
