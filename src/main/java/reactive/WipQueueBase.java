/*
 * Base for queue-style disposables that are also AtomicIntegers, giving each instance an atomic
 * counter; offer always throws UnsupportedOperationException.
 */
package reactive;

import io.reactivex.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class WipQueueBase<T> extends AtomicInteger implements QueueDisposable<T> {
    @Override
    final public boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
