package com.calnevik.dss.agent.client.exception;

/**
 * Base <code>RuntimeException</code> for DSS Client.
 *
 */
public final class DssClientRuntimeException extends RuntimeException {
    private static final long serialVersionUID = -1638066742778204872L;

    /**
     * Constructor.
     *
     * @param cause {@code Throwable} cause
     */
    public DssClientRuntimeException(final Throwable cause) {
        // Wraps only a cause, so the message is the cause's toString, or null for a null cause.
        super(cause);
    }
}
