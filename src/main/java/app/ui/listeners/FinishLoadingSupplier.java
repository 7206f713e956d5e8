/*
 * Zero-argument callback that moves a LoadStateFragment to its Finish state, passing null as the
 * message where the Error path passes text.
 */
package app.ui.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jp.telnovik.smpapp.ejje.ui.LoadStateFragment;

public final class FinishLoadingSupplier implements Function0 {
	public final LoadStateFragment owner;

	public FinishLoadingSupplier(LoadStateFragment owner) {
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		LoadStateFragment.State state = LoadStateFragment.State.Finish;
		owner.setState(state, null);
		return Unit.INSTANCE;
	}
}
