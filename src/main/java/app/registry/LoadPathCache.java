/*
 * Stores load paths under a key built from the data, resource and transcode classes. put
 * substitutes the shared EMPTY_PATH for a null path, so a remembered miss is a non-null value
 * distinct from an absent key. Writes lock on the map itself, and readers sharing that map need
 * the same lock.
 */
package app.registry;

import androidx.annotation.Nullable;

import c4.ResourceDecoder;

import e4.DecodePath;
import e4.LoadPath;

import q4.IdentityTranscoder;

import u.ArrayMap;

import y4.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches load paths by data, resource and transcode class, including negative results.
 */
public final class LoadPathCache {
    // Stored in place of a missing load path.
    public static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.<ResourceDecoder<Object, Object>>emptyList(),
                                    new IdentityTranscoder<Object>(),
                                    null)),
                    null);
    /**
     * Holds either a real path or EMPTY_PATH, never null when written through put.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache =
            new ArrayMap<>();
    public final AtomicReference<MultiClassKey> getKey = new AtomicReference<>();


    public final void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // Example: put(A, B, C, null) stores EMPTY_PATH under key (A, B, C), so a later lookup
            // of that key finds EMPTY_PATH rather than null.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path != null ? path : EMPTY_PATH);
        }
    }
}
