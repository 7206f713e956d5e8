package reactive;

import disposable.Disposable;
import disposal.DisposalHelper;
import errors.CombinedException;
import failures.FatalErrors;
import functional.ThrowingConsumer;
import hooks.ErrorHooks;
import reactive2.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The reference holds the upstream disposable, or DISPOSED once finished or disposed.
 */
public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public final ThrowingConsumer<? super T> onSuccessConsumer;
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;

    public ConsumerSingleObserver(ThrowingConsumer<? super T> onSuccessConsumer, ThrowingConsumer<? super Throwable> onErrorConsumer) {
        this.onSuccessConsumer = onSuccessConsumer;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public final void dispose() {
        DisposalHelper.disposeReference(this);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        DisposalHelper.setOnce(this, d);
    }

    public final boolean isDisposed() {
        return get() == DisposalHelper.DISPOSED;
    }

    @Override
    public final void onError(Throwable e) {
        // Marked disposed before the consumer runs, so isDisposed is already true inside the
        // callback.
        lazySet(DisposalHelper.DISPOSED);
        try {
            this.onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            // Fatal errors are rethrown. Otherwise the original error and the consumer's failure
            // go to the hook together.
            ErrorHooks.onError(new CombinedException(e, ex));
        }
    }

    @Override
    public final void onSuccess(T t) {
        lazySet(DisposalHelper.DISPOSED);
        try {
            this.onSuccessConsumer.accept(t);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            // A failing success consumer cannot be routed to onError, so its error goes straight
            // to the hook.
            ErrorHooks.onError(e);
        }
    }
}
