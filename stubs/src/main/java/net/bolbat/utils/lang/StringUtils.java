/*
 * Stand-in for the net.bolbat utils' StringUtils, handing on to commons-lang3.
 */
package net.bolbat.utils.lang;

public final class StringUtils {

    private StringUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static boolean isNotEmpty(final CharSequence value) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(value);
    }
}
