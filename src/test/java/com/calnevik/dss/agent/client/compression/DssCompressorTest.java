/*
 * Checks that the DssCompressor bound by DssCompressorConfigurator round-trips data and makes it
 * shorter. Gzip is the default binding and refuses input that is not gzip. Brotli is tested only
 * when its native library loads, and the test links gzip back afterwards.
 */
package com.calnevik.dss.agent.client.compression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.calnevik.cloud.platform.core.service.exception.CloudServiceRuntimeException;
import com.nixxcode.jvmbrotli.common.BrotliLoader;

import java.nio.charset.StandardCharsets;

import net.bolbat.kit.ioc.Manager;

import org.junit.Test;

public class DssCompressorTest {

    /**
     * 100 copies of a small JSON, repetitive enough that a working compressor must shrink it.
     */
    private static final byte[] DATA = "{\"id\":\"request-1\",\"imp\":[{\"id\":\"1\"}]}".repeat(100)
            .getBytes(StandardCharsets.UTF_8);

    private static void assertRoundTrip(final DssCompressor compressor) {
        final byte[] compressed = compressor.compress(DATA);
        assertTrue(compressed.length < DATA.length);
        assertArrayEquals(DATA, compressor.decompress(compressed));
    }

    @Test
    public void gzipIsLinkedByDefaultAndRoundTrips() {
        DssCompressorConfigurator.configure();
        final DssCompressor compressor = Manager.getFast(DssCompressor.class);

        assertRoundTrip(compressor);
        // Empty input compresses to zero bytes, not to a bare gzip header.
        assertEquals(0, compressor.compress(new byte[0]).length);
        try {
            // Uncompressed input is refused with the platform's runtime exception.
            compressor.decompress(DATA);
            fail("plain data decompressed");
        } catch (final CloudServiceRuntimeException expected) {
            // not gzip
        }
    }

    @Test
    public void brotliRoundTrips() {
        // jvmbrotli 0.2.0 has no native library for Linux on Arm64
        assumeTrue(BrotliLoader.isBrotliAvailable());
        DssCompressorConfigurator.configure();
        Manager.link(DssCompressor.class, CompressorScope.BROTLI);
        try {
            assertRoundTrip(Manager.getFast(DssCompressor.class));
        } finally {
            // Relinked in finally, so later tests get gzip even if this one fails.
            Manager.link(DssCompressor.class, CompressorScope.GZIP);
        }
    }
}
