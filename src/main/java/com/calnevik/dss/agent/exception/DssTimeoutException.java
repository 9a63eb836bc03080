package com.calnevik.dss.agent.exception;

/**
 * Timeout exception and its details related to exceed timeout in configured dss timeout.
 *
 */
public class DssTimeoutException extends Exception {

    /**
     * Don't change it.
     */
    private static final long serialVersionUID = 905361767156956959L;

    /**
     * Default constructor.
     */
    public DssTimeoutException() {
        // This is a checked exception, so any method that throws it must declare it in its throws
        // clause.
        super();
    }

    /**
     * Create an instance with details.
     *
     * @param message
     *            the details message
     * @param throwable
     *            the details {@link Throwable}
     */
    public DssTimeoutException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

}
