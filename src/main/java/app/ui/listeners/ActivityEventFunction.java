/*
 * Callback that takes a FooterSpec.FooterInfo and hands it to the main activity's toolbar
 * controller to update the toolbar; input of any other type makes the cast throw.
 */
package app.ui.listeners;

import kotlin.Unit;
import viewmodel.FooterSpec;
import kotlin.jvm.functions.Function1;
import jp.telnovik.smpapp.ejje.ui.MainActivity;

public final class ActivityEventFunction implements Function1<Object, Unit> {
    public final MainActivity activity;

    public ActivityEventFunction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object input) {
        FooterSpec.FooterInfo info = (FooterSpec.FooterInfo) input;
        activity.getToolbarController().updateToolbar(info);
		return Unit.INSTANCE;
    }
}
