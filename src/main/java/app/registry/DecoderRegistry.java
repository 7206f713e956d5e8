/*
 * Keeps resource decoders in named buckets, ordering buckets by the first time each name is used.
 * getOrAddEntryList creates a bucket lazily and returns its stored list for callers to add entries
 * to. getResourceClasses walks the buckets in that order and collects each distinct resource class
 * whose decoder accepts the data class and yields something assignable to the requested class.
 * Both methods lock on the registry instance.
 */
package app.registry;

import androidx.annotation.NonNull;

import c4.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DecoderRegistry {
    public final ArrayList<String> bucketPriorityList = new ArrayList<>();
    public final HashMap<String, List<Entry<?, ?>>> decoders = new HashMap<>();

    @NonNull
    public final synchronized List<Entry<?, ?>> getOrAddEntryList(@NonNull String bucket) {
        // The linear contains check keeps each bucket name in the list once, at its first-use
        // position.
        if (!bucketPriorityList.contains(bucket)) {
            bucketPriorityList.add(bucket);
        }
        List<Entry<?, ?>> entries = decoders.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            decoders.put(bucket, entries);
        }
        // The stored list itself is returned, so entries added to it appear in later lookups.
        return entries;
    }

    @NonNull
    public final synchronized ArrayList<Class<?>> getResourceClasses(
            @NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
        final ArrayList<Class<?>> result = new ArrayList<>();
        List<String> bucketPriorityList = this.bucketPriorityList;
        // Bucket order decides result order, so classes from earlier buckets come first.
        for (String bucket : bucketPriorityList) {
            List<Entry<?, ?>> entries = decoders.get(bucket);
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                // Example: an entry registered as (Object, String) matches a request for (Integer,
                // CharSequence), because Object accepts Integer and String is a CharSequence.
                // String is added only once even if another bucket has it too.
                if (entry.dataClass.isAssignableFrom(dataClass)
                        && resourceClass.isAssignableFrom(entry.resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }
        return result;
    }

    public static final class Entry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> decoder;

        public Entry(
                @NonNull Class<T> dataClass,
                @NonNull Class<R> resourceClass,
                ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }
    }
}
