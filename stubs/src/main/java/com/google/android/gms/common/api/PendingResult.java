// Stand-in for Play services' PendingResult (its library is not served here): a result that is
// already there, handed to the callback at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback, long maxTime, TimeUnit unit) {
        // Answers at once; maxTime and unit are ignored.
        callback.onResult(result);
    }
}
