/*
 * Stand-in for the company's cloud platform CloudValidations.
 */
package com.calnevik.cloud.platform.core.util;

import com.calnevik.cloud.platform.core.service.exception.CloudServiceIllegalArgumentException;

public final class CloudValidations {

    private CloudValidations() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static void checkServiceArgument(final boolean expression, final String message) {
        if (!expression) {
            throw new CloudServiceIllegalArgumentException(message);
        }
    }
}
