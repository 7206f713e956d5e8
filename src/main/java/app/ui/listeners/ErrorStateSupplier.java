/*
 * Zero-argument callback that moves a LoadStateFragment to its Error state along with a fixed
 * Japanese error message, then returns Unit.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jp.telnovik.smpapp.ejje.ui.LoadStateFragment;

public final class ErrorStateSupplier implements Function0 {
    public final LoadStateFragment owner;

    public ErrorStateSupplier(LoadStateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        LoadStateFragment.State state = LoadStateFragment.State.Error;
        owner.setState(state, "問題が発生しました。");

		return Unit.INSTANCE;
    }
}
