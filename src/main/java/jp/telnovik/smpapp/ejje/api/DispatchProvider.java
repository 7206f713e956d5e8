/*
 * A Function0 that does one of two jobs chosen by kind, with target cast to the type that job
 * needs. Kind 0 builds a TelnovikApi client on the default base URL, and any other kind reloads a
 * fragment's view model.
 */
package jp.telnovik.smpapp.ejje.api;

import config.ApiConfig;
import kotlin.jvm.functions.Function0;
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment;
import kotlin.Unit;
import viewmodel.DiagnosticTestViewModel;

public final class DispatchProvider implements Function0<Object> {
    public final int kind;
    public final Object target;

    public DispatchProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // kind 0: target is an ApiClientFactory, and the result is a new TelnovikApi client.
                return (TelnovikApi) ApiClientFactory.createRetrofit((ApiClientFactory) target, ApiConfig.baseUrl()).create(TelnovikApi.class);
            // Every kind other than 0 lands here, so target must be a ConfigUserFragment or the
            // cast throws ClassCastException.
            default: {
                ConfigUserFragment fragment = (ConfigUserFragment) target;
                String tag = ConfigUserFragment.TAG;
                ((DiagnosticTestViewModel) fragment.viewModel.getValue()).reload();
                // Returns Unit because this branch exists only for its side effect.
                return Unit.INSTANCE;
            }
        }
    }
}
