/*
 * Base for queue-style disposables that never accept items through offer; calling offer always
 * throws UnsupportedOperationException.
 */
package reactive;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class BaseQueue<T> implements QueueDisposable<T> {
    @Override
    final public boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
