package com.calnevik.dss.agent.client.compression;

import com.calnevik.cloud.platform.core.service.CloudService;

/**
 * Provides (de)compression of the content(byte array) of bid request / responses.
 *
 */
public interface DssCompressor extends CloudService {
    /**
     * Decompress byte content.
     *
     * @param data compressed data.
     * @return decompressed data.
     */
    byte[] decompress(byte[] data);

    /**
     * Compress byte content.
     *
     * @param data not compressed data.
     * @return compressed data.
     */
    byte[] compress(byte[] data);
}
