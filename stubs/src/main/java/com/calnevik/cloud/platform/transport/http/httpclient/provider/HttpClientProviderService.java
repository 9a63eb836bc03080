/*
 * Stand-in for the company's cloud platform HttpClientProviderService: one started Apache HttpAsyncClient.
 */
package com.calnevik.cloud.platform.transport.http.httpclient.provider;

import com.calnevik.cloud.platform.core.service.CloudService;
import com.calnevik.cloud.platform.transport.http.httpclient.CountDownDataAccumulator;
import com.calnevik.cloud.platform.transport.http.httpclient.RouteConfig;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.function.Supplier;

import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;

public final class HttpClientProviderService implements CloudService {

    private final Client client = new Client();

    /**
     * @return the client to send with
     */
    public Client getAvailable() {
        return client;
    }

    public static final class Client {

        private final CloseableHttpAsyncClient httpClient = HttpAsyncClients.createDefault();

        private Client() {
            httpClient.start();
        }

        /**
         * POSTs the body on the route; the response, or null on a failure, is put into the accumulator's slot when
         * it comes.
         *
         * @return whether the request was sent
         */
        public boolean execute(final HttpRoute route, final URI uri, final Supplier<ByteBuffer> body,
                final RouteConfig routeConfig, final CountDownDataAccumulator<HttpResponse> accumulator, final int slot) {
            final ByteBuffer bytes = body.get();
            final HttpPost post = new HttpPost(uri);
            post.setEntity(new ByteArrayEntity(bytes.array(), bytes.arrayOffset() + bytes.position(), bytes.remaining(),
                    ContentType.APPLICATION_JSON));
            if (routeConfig.isGzipRequestBody()) {
                post.setHeader(HttpHeaders.CONTENT_ENCODING, "gzip");
            }
            post.setHeader(HttpHeaders.CONNECTION, routeConfig.isKeepAlive() ? "keep-alive" : "close");
            post.setHeader("x-openrtb-version", routeConfig.getVersionName());
            try {
                httpClient.execute(route.getTargetHost(), post, new FutureCallback<HttpResponse>() {
                    @Override
                    public void completed(final HttpResponse response) {
                        accumulator.put(slot, response);
                    }

                    @Override
                    public void failed(final Exception e) {
                        accumulator.put(slot, null);
                    }

                    @Override
                    public void cancelled() {
                        accumulator.put(slot, null);
                    }
                });
                return true;
            } catch (final IllegalStateException e) {
                // the client is not running
                return false;
            }
        }
    }
}
