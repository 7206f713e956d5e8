package app.wordlist;

import lambdas.Function1;
import unit.UnitValue;

/**
 * Takes a Throwable and always returns Unit. Any other argument fails the cast.
 */
public final class ThrowableLogger implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String.valueOf((Throwable) obj);
        return UnitValue.INSTANCE;
    }
}
