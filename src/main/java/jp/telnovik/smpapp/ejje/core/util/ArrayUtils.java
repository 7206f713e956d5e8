/*
 * Static helpers that cannot be instantiated. firstNonNull returns null for an empty array; a null
 * array throws NullPointerException.
 */
package jp.telnovik.smpapp.ejje.core.util;

/**
 * Array helpers of the older screens.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The first element that is not null, or null when all are. */
    public static <T> T firstNonNull(T[] values) {
        for (T value : values) {
            if (value != null) return value;
        }
        return null;
    }
}
