package app.ui.listeners;

import app.adapter.ThesaurusAdapter;
import functions.Function0;

public final class DefaultAdapterSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Each call builds a new ThesaurusAdapter, so no instance is shared.
        return new ThesaurusAdapter(null);

    }
}
