package reactive;

import fusion.FuseableQueue;

/**
 * Fused queue base without a counter. Offering a value in always throws.
 */
public abstract class BaseQueue<T> implements FuseableQueue<T> {
    @Override
    final public boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
