/*
 * Adapts two ThrowingConsumers into a SingleObserver that keeps its upstream Disposable in its own
 * AtomicReference. Either terminal signal first swaps the reference to DISPOSED and then runs its
 * consumer, so isDisposed is already true inside the consumer.
 */
package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import functional.ThrowingConsumer;
import io.reactivex.plugins.RxJavaPlugins;
import reactive2.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public final ThrowingConsumer<? super T> onSuccessConsumer;
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;

    public ConsumerSingleObserver(ThrowingConsumer<? super T> onSuccessConsumer, ThrowingConsumer<? super Throwable> onErrorConsumer) {
        this.onSuccessConsumer = onSuccessConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable set on this reference.
        DisposableHelper.setOnce(this, d);
    }

    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            // Fatal errors are rethrown; others are reported together with the original error in a
            // CompositeException, so neither is lost.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override
    public final void onSuccess(T t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onSuccessConsumer.accept(t);
        } catch (Throwable e) {
            // A failure in the success consumer goes to the global error handler, not to the error
            // consumer.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }
}
