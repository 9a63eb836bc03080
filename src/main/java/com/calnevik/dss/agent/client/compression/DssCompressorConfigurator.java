package com.calnevik.dss.agent.client.compression;

import net.bolbat.kit.ioc.Manager;

/**
 * Manages DI for {@link DssCompressor}.
 *
 */
public final class DssCompressorConfigurator {
    private DssCompressorConfigurator() {
        // Static utility; constructing it, even by reflection, always throws.
        throw new IllegalAccessError("Should not be called");
    }

    /**
     * Registers GZIP compressor by default. Link it.
     */
    public static void configure() {
        // GZIP and BROTLI are registered here, and linking makes GZIP the default DssCompressor.
        Manager.register(DssCompressor.class, conf -> new DssCompressorGzipImpl(), CompressorScope.GZIP);
        Manager.register(DssCompressor.class, conf -> new DssCompressorBrotliImpl(), CompressorScope.BROTLI);
        Manager.link(DssCompressor.class, CompressorScope.GZIP);
    }
}
