/*
 * Factory that returns new LinearLayout params wrapping content in both directions (-2).
 */
package app.ui.listeners;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class WrapContentLayoutParams implements Function0<Object> {
	@Override
	public final Object invoke() {
		return new LinearLayout.LayoutParams(-2, -2);
	}
}
