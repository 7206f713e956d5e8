/*
 * Base for an observer that sits between an upstream source and a downstream observer of another
 * type. onSubscribe keeps the upstream disposable, adopts it as the queue when it is a
 * FuseableQueue, and then hands this object downstream. The done flag lets only the first terminal
 * event through.
 */
package reactive;

import disposable.Disposable;
import disposal.DisposalHelper;
import fusion.FuseableQueue;
import hooks.ErrorHooks;
import reactive2.Observer;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, FuseableQueue<R> {
    public final Observer<? super R> downstream;

    public boolean done;

    public FuseableQueue<T> queue;

    public Disposable upstream;

    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (DisposalHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // clear and isEmpty rely on queue, which is set only here, when the upstream
            // disposable is also a FuseableQueue.
            if (d instanceof FuseableQueue) {
                this.queue = (FuseableQueue<T>) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public int fusionMode() {
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable t) {
        // Example: onComplete followed by onError(e) delivers completion downstream and sends e to
        // ErrorHooks instead.
        if (this.done) {
            ErrorHooks.onError(t);
        } else {
            this.done = true;
            this.downstream.onError(t);
        }
    }
}
