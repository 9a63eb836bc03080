/*
 * Stand-in for the company's cloud platform HttpClientUtils: gzip of bodies and reading of responses.
 */
package com.calnevik.cloud.platform.transport.http.httpclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class HttpClientUtils {

    private HttpClientUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static byte[] zipContent(final byte[] content) throws IOException {
        final ByteArrayOutputStream result = new ByteArrayOutputStream();
        try (OutputStream gzip = new GZIPOutputStream(result)) {
            gzip.write(content);
        }
        return result.toByteArray();
    }

    public static byte[] unzipContent(final byte[] content) throws IOException {
        try (InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(content))) {
            return gzip.readAllBytes();
        }
    }

    /**
     * A response without an entity has an empty body.
     */
    public static byte[] readBody(final HttpResponse response) throws IOException {
        return response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
    }
}
