/*
 * Compresses and decompresses byte arrays as GZIP by delegating to HttpClientUtils, and wraps any
 * IOException in CloudServiceRuntimeException.
 */
package com.calnevik.dss.agent.client.compression;

import com.calnevik.cloud.platform.core.service.exception.CloudServiceRuntimeException;
import com.calnevik.cloud.platform.transport.http.httpclient.HttpClientUtils;

import java.io.IOException;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Compressor implementation using GZIP compression.
 *
 */
public final class DssCompressorGzipImpl implements DssCompressor {
    /**
     * A zero-length array has no elements to change, so this one instance is returned for every
     * empty result.
     */
    private final static byte[] EMPTY = new byte[0];

    @Override
    public byte[] decompress(byte[] data) {
        // Null and zero-length input both stop here and yield EMPTY without calling
        // HttpClientUtils.
        if (ArrayUtils.isEmpty(data)) {
            return EMPTY;
        }

        try {
            return HttpClientUtils.unzipContent(data);
        } catch (IOException e) {
            throw new CloudServiceRuntimeException(e);
        }
    }

    @Override
    public byte[] compress(byte[] data) {
        if (ArrayUtils.isEmpty(data)) {
            return EMPTY;
        }

        try {
            return HttpClientUtils.zipContent(data);
        } catch (IOException e) {
            throw new CloudServiceRuntimeException(e);
        }
    }
}
