/*
 * Callbacks for a one-value source: the subscription handle, then success or error.
 */
package reactive2;

import io.reactivex.disposables.Disposable;

public interface SingleObserver<T> {
    public void onSubscribe (Disposable d);

    public void onError (Throwable t);

    public void onSuccess (T t);
}
