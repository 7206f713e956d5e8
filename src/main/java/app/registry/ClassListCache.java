package app.registry;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import u.ArrayMap;

import y4.MultiClassKey;

/**
 * Caches lists of resource classes keyed by data class, registered resource class and requested
 * resource class.
 */
public final class ClassListCache {
    public final AtomicReference<MultiClassKey> getKey = new AtomicReference<>();
    /**
     * Key order is data class, registered resource class, then requested resource class, and put
     * builds it in that order.
     */
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache =
            new ArrayMap<>();

    /**
     * Puts the list of resource classes for the given arguments in the cache.
     *
     * @param dataClass The data resources are loaded from.
     * @param registeredResourceClass The registered resource class.
     * @param requestedResourceClass The requested resource class.
     * @param resourceClasses The list of resource classes to store.
     */
    public final void put(
            @NonNull Class<?> dataClass,
            @NonNull Class<?> registeredResourceClass,
            @NonNull Class<?> requestedResourceClass,
            @NonNull List<Class<?>> resourceClasses) {
        // Locks on the map itself, so any other access to it must use the same monitor.
        synchronized (cache) {
            cache.put(
                    new MultiClassKey(dataClass, registeredResourceClass, requestedResourceClass),
                    resourceClasses);
        }
    }
}
