package random

import java.util.Random

/**
 * [RandomProvider] backed by a [Random] instance.
 */
public abstract class RandomBase : RandomProvider() {
    /**
     * Returns the backing [Random].
     */
    public abstract fun getRandom(): Random
}
