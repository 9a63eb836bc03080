/*
 * Stand-in for the company's cloud platform ObjectMapperPerProcessorHolder: one Jackson ObjectMapper, which is
 * thread-safe once configured.
 */
package com.calnevik.cloud.platform.core.shared;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperPerProcessorHolder {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private ObjectMapperPerProcessorHolder() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }
}
