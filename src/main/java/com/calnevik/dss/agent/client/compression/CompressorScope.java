package com.calnevik.dss.agent.client.compression;

import net.bolbat.kit.ioc.scope.Scope;

/**
 * Implementation for {@link Scope}.
 * Provides registration for {@link DssCompressor} configurations.
 * <pre>
 *     GZIP - configuration for {@link DssCompressor} based on GZIP compression.
 *     BROTLI - configuration for {@link DssCompressor} based on BROTLI compression.
 * </pre>
 */
public enum CompressorScope implements Scope {
    GZIP,
    BROTLI;

    @Override
    public String getId() {
        // The scope id is the constant name, so GZIP or BROTLI as written.
        return name();
    }
}
