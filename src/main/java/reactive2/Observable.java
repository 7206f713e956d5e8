/*
 * Base class for push sources. Subclasses implement subscribeActual, and subscribe wraps it so
 * that any failure other than NullPointerException reaches the caller as a NullPointerException
 * carrying the real cause.
 */
package reactive2;

import errors.Exceptions;
import helpers.ObjectHelper;
import observables.ObservableSubscribeOn;
import plugins.RxJavaPlugins;

public abstract class Observable<T> {

    public final void subscribe (Observer<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The error goes to the global plugin error hook before it is rethrown.
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual (Observer<? super T> observer);


    /**
     * A null scheduler is rejected here, when the wrapper is built, not at subscription.
     */
    public final ObservableSubscribeOn subscribeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return new ObservableSubscribeOn<T>(this, scheduler);
    }
}
