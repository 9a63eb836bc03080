/*
 * Stand-in for the company's cloud platform CloudServiceRuntimeException.
 */
package com.calnevik.cloud.platform.core.service.exception;

public class CloudServiceRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CloudServiceRuntimeException(final String message) {
        super(message);
    }

    public CloudServiceRuntimeException(final Throwable cause) {
        super(cause);
    }
}
