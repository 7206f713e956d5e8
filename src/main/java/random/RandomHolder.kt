package random

import java.util.Random

/**
 * Delegates getRandom to one RandomThreadLocal created per holder.
 */
public class RandomHolder : RandomBase() {
    private val threadLocalRandom = RandomThreadLocal()

    override fun getRandom(): Random = threadLocalRandom.get()
}
