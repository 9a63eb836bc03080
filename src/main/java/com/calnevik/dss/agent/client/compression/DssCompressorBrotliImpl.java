/*
 * Compresses and decompresses byte arrays with Brotli through in-memory streams, copying data in
 * 64 KiB chunks. Both methods wrap any IOException in the unchecked CloudServiceRuntimeException.
 * No per-call state is kept in fields, so repeated calls do not affect each other.
 */
package com.calnevik.dss.agent.client.compression;

import com.calnevik.cloud.platform.core.service.exception.CloudServiceRuntimeException;
import com.nixxcode.jvmbrotli.common.BrotliLoader;
import com.nixxcode.jvmbrotli.dec.BrotliInputStream;
import com.nixxcode.jvmbrotli.enc.BrotliOutputStream;
import com.nixxcode.jvmbrotli.enc.Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Compressor implementation using BROTLI compression.
 *
 */
public final class DssCompressorBrotliImpl implements DssCompressor {
    /**
     * Quality 4 on Brotli's 0–11 scale favours encoding speed over compression ratio. The shared
     * parameters object is only read after this line.
     */
    private final static Encoder.Parameters DEF_PARAMS = new Encoder.Parameters().setQuality(4);

    /**
     * Constructor.
     */
    DssCompressorBrotliImpl() {
        // Called for its side effect of loading the native Brotli library before either stream
        // class is used.
        BrotliLoader.isBrotliAvailable();
    }

    @Override
    public byte[] decompress(byte[] data) {
        try (final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
             final BrotliInputStream brotliInputStream = new BrotliInputStream(byteArrayInputStream);
             final ByteArrayOutputStream result = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[65536];
            int len;
            while ((len = brotliInputStream.read(buffer, 0, buffer.length)) > 0) {
                result.write(buffer, 0, len);
            }
            result.flush();
            return result.toByteArray();
        } catch (IOException e) {
            throw new CloudServiceRuntimeException(e);
        }
    }

    @Override
    public byte[] compress(byte[] data) {
        try (final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
             final ByteArrayOutputStream result = new ByteArrayOutputStream();
             final BrotliOutputStream brotliOutputStream = new BrotliOutputStream(result, DEF_PARAMS)) {
            byte[] buffer = new byte[65536];
            int len;
            while ((len = byteArrayInputStream.read(buffer, 0, buffer.length)) > 0) {
                brotliOutputStream.write(buffer, 0, len);
            }
            // Closing the encoder here writes its final block into result; reading result before
            // this would give truncated output. The try block closes it again on exit.
            brotliOutputStream.close();
            return result.toByteArray();
        } catch (IOException e) {
            throw new CloudServiceRuntimeException(e);
        }
    }
}
