/*
 * Zero-argument callback that forwards the Loaded state to a StateChangeFunction; ValueReceiver
 * invokes it when its webkit value callback fires.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jp.telnovik.smpapp.ejje.ui.LoadStateFragment;

public final class LoadedStateSupplier implements Function0 {
    public final StateChangeFunction callback;

    public LoadedStateSupplier(StateChangeFunction callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(LoadStateFragment.State.Loaded);
		return Unit.INSTANCE;
    }
}
