/*
 * Factory function that returns a new ThesaurusAdapter instance on every call, never a shared one.
 */
package app.ui.listeners;

import app.adapter.ThesaurusAdapter;
import kotlin.jvm.functions.Function0;

public final class DefaultAdapterSupplier implements Function0<ThesaurusAdapter> {
    @Override
    public final ThesaurusAdapter invoke() {
        return new ThesaurusAdapter();

    }
}
