/*
 * Webkit value callback that ignores the received value apart from casting it to String, and
 * triggers the Loaded state through LoadedStateSupplier.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

public final class ValueReceiver implements ValueCallback {
    public final LoadedStateSupplier callback;

    public ValueReceiver(LoadedStateSupplier callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        callback.invoke();
    }
}
