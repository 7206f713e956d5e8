/*
 * Base for a layout with no exposed views; it forwards root, field count and component unchanged.
 */
package app.binding;

import android.view.View;


public abstract class SpaceBaseBinding extends BindingBase {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	public SpaceBaseBinding(View root, int localFieldCount, Object bindingComponent) {
		super(root, localFieldCount, bindingComponent);
	}

}
