package app.ui.listeners;

import core.UnitValue;
import functions.Function1;

public final class ReturnUnitFunction implements Function1 {
    @Override
    public final Object invoke(Object input) {
        String text = (String) input;

        return UnitValue.INSTANCE;

    }
}
