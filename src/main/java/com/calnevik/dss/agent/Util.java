/*
 * Null-tolerant string and collection checks used by the gRPC mapping: null counts as empty, and
 * trimToEmpty turns null into an empty string. A whitespace-only string is not empty.
 */
package com.calnevik.dss.agent;

import java.util.Collection;

/**
 * Utility functions.
 */
final class Util {

    private final static String EMPTY = "";

    private Util() {
        throw new IllegalAccessError("Should not be called!");
    }

    static boolean isEmpty(final CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    static String trimToEmpty(final String str) {
        return str == null ? EMPTY : str.trim();
    }

    static boolean isEmpty(final Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
