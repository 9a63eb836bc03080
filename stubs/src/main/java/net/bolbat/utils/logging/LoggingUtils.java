/*
 * Stand-in for the net.bolbat utils' LoggingUtils, handing on to SLF4J.
 */
package net.bolbat.utils.logging;

import org.slf4j.Logger;

public final class LoggingUtils {

    private LoggingUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static void error(final Logger logger, final String message, final Throwable cause) {
        logger.error(message, cause);
    }
}
