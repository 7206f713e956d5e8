package app.ui.listeners;

import core.UnitValue;
import footer.FooterSpec;
import functions.Function1;
import jp.telnovik.smpapp.ejje.ui.MainActivity;

public final class ActivityEventFunction implements Function1 {
    public final MainActivity activity;

    public ActivityEventFunction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        // Input must be a FooterInfo or the cast throws. Each update goes straight to the toolbar
        // controller.
        FooterSpec.FooterInfo info = (FooterSpec.FooterInfo) input;
        activity.toolbarController.update(info);
		return UnitValue.INSTANCE;
    }
}
