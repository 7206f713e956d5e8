/*
 * Converts the given Throwable to its string form, keeps nothing, and returns Unit.
 */
package app.wordlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThrowableLogger implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String.valueOf((Throwable) obj);
        return Unit.INSTANCE;
    }
}
