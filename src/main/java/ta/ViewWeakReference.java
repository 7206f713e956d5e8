/*
 * Weak reference to a View, and the constructor throws ClassCastException for a non-View argument.
 */
package ta;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakReference extends WeakReference<View> {

    public ViewWeakReference(Object referent) {
        super((View) referent);
    }
}
