/*
 * Callbacks a stream consumer receives: the subscription handle, each item, completion or an
 * error.
 */
package reactive2;

import io.reactivex.disposables.Disposable;

public interface Observer<T> {
    public void onSubscribe (Disposable d);

    public void onNext(T t);

    public void onComplete();

    public void onError (Throwable t);
}
