/*
 * Base class for one-value sources. subscribe rethrows NullPointerException as is and wraps any
 * other non-fatal failure from subscribeActual in a NullPointerException with the original as
 * cause. subscribeOn pairs this source with a non-null scheduler.
 */
package reactive2;

import errors.Exceptions;
import helpers.ObjectHelper;

public abstract class Single<T> {
    public final void subscribe(SingleObserver<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(SingleObserver<? super T> singleObserver);

    public final singles.SingleSubscribeOn subscribeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return new singles.SingleSubscribeOn<>(this, scheduler);
    }
}
