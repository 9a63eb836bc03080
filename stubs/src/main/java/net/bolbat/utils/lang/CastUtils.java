/*
 * Stand-in for the net.bolbat utils' CastUtils: unchecked casts in one place.
 */
package net.bolbat.utils.lang;

import java.util.Map;

public final class CastUtils {

    private CastUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> castMap(final Object map) {
        return (Map<K, V>) map;
    }
}
