/*
 * Adapts separate next, error and completion callbacks into an Observer that also acts as its own
 * Disposable, holding the upstream Disposable in an AtomicReference. The reference becomes
 * DISPOSED on either terminal signal. Once it is DISPOSED, onNext and onComplete do nothing and
 * onError hands its error to ErrorHooks instead of the error consumer.
 */
package reactive;

import callbacks.CompleteAction;
import callbacks.CompletionHandler;
import callbacks.ErrorConsumer;
import callbacks.NextConsumer;

import defaults.FunctionDefaults;

import disposable.Disposable;
import disposal.DisposalHelper;
import errors.CombinedException;
import failures.FatalErrors;
import hooks.ErrorHooks;
import reactive2.Observer;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends
        AtomicReference<Disposable> implements Observer<T>, Disposable {

    public final NextConsumer onNextConsumer;
    public final ErrorConsumer onErrorConsumer;
    public final CompleteAction onCompleteAction;
    public final FunctionDefaults.EmptyHandler noOpHandler;

    public LambdaObserver(NextConsumer onNextConsumer, ErrorConsumer onErrorConsumer, CompleteAction onCompletedAction) {
        super();
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompletedAction;
        // noOpHandler is always FunctionDefaults.EMPTY; the constructor takes no subscribe
        // callback.
        this.noOpHandler = FunctionDefaults.EMPTY;
    }

    @Override
    public final void dispose() {
        DisposalHelper.disposeReference(this);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Only a first, accepted subscription runs the handler step; a throwable from it disposes
        // d and is routed to onError.
        if (DisposalHelper.setOnce(this, d)) {
            try {
                noOpHandler.getClass();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                d.dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                // Disposing the upstream below leaves the reference itself unchanged, so the
                // following onError call still reaches the error consumer.
                FatalErrors.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == DisposalHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposalHelper.DISPOSED);
            // Failures from the completion handler cannot go to onError, since the reference is
            // already DISPOSED, so they go to ErrorHooks.
            try {
                ((CompletionHandler) onCompleteAction.handler).invoke();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                ErrorHooks.onError(e);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (!isDisposed()) {
            lazySet(DisposalHelper.DISPOSED);
            try {
                onErrorConsumer.accept(e);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorHooks.onError(new CombinedException(e, ex));
            }
        } else {
            ErrorHooks.onError(e);
        }
    }
}
