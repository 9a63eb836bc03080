/*
 * Stand-in for the company's cloud platform CloudServiceIllegalArgumentException.
 */
package com.calnevik.cloud.platform.core.service.exception;

public class CloudServiceIllegalArgumentException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public CloudServiceIllegalArgumentException(final String message) {
        super(message);
    }

    public CloudServiceIllegalArgumentException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
