/*
 * Callback that accepts a String and returns Unit; input that is not a String makes the cast
 * throw.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReturnUnitFunction implements Function1 {
    @Override
    public final Object invoke(Object input) {
        String text = (String) input;

        return Unit.INSTANCE;

    }
}
