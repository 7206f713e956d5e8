package app.registry;

import androidx.annotation.NonNull;

import c4.Encoder;

import java.util.ArrayList;

/**
 * A list of encoders, each registered for a data class.
 */
public final class EntryList {
    /**
     * Entries are kept in the order they were added; nothing here checks for a duplicate type.
     */
    public final ArrayList<Entry<?>> entries = new ArrayList<>();

    public static final class Entry<T> {
        public final Class<T> type;
        public final Encoder<T> coder;

        public Entry(@NonNull Class<T> type, @NonNull Encoder<T> coder) {
            this.type = type;
            this.coder = coder;
        }
    }
}
