/*
 * Tests the HTTP transport of the client against servers bound to the port of the configured
 * endpoint. serve installs a /bid handler that records the Content-Encoding and x-openrtb-version
 * headers and the gunzipped JSON body, waits delayMs, then answers with the status and body the
 * test set beforehand. Each client() call links DspDssClient to the HTTP scope. tearDown stops the
 * server and resets enabled, endpoint and timeout on the shared config.
 */
package com.calnevik.dss.agent.client;

import static com.calnevik.dss.agent.example.DssAgentExample.request;
import static com.calnevik.dss.agent.example.DssAgentExample.rtbRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRTBVersion;
import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.platform.core.service.exception.CloudServiceIllegalArgumentException;
import com.calnevik.cloud.platform.core.service.exception.CloudServiceRuntimeException;
import com.calnevik.cloud.platform.core.shared.ObjectMapperPerProcessorHolder;
import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.dss.agent.DssResponse;
import com.calnevik.dss.agent.client.config.DspDssHttpClientConfig;
import com.calnevik.dss.agent.example.DssAgentExample.HighestCpmDssService;
import com.calnevik.dss.remote.HttpDssServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import net.bolbat.kit.ioc.Manager;

import org.junit.After;
import org.junit.Test;

public class DssHttpTest {

    private static final DspDssHttpClientConfig CONFIG = ConfigurationUtil.configureForTenant(DspDssHttpClientConfig.class);
    private static final String ENDPOINT = CONFIG.getEndpoint();
    /**
     * The fake server and HttpDssServer both listen on the port taken from the configured
     * endpoint, so the client reaches them with no config change.
     */
    private static final int PORT = URI.create(ENDPOINT).getPort();
    private static final String ANSWER = "{\"bidPrice\":2.5,\"matchId\":3}";

    private HttpServer server;
    /**
     * Volatile because the test thread writes these fields and the server's handler thread reads
     * them, while received is written by the handler and read by the test.
     */
    private volatile int status;
    private volatile String body;
    private volatile long delayMs;
    private volatile String contentEncoding;
    private volatile String version;
    private volatile JsonNode received;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        CONFIG.setEnabled(true);
        CONFIG.setEndpoint(ENDPOINT);
        CONFIG.setTimeoutMs(1000);
    }

    /**
     * A DSS that keeps what it was sent and answers status and body after the delay.
     */
    private void serve() throws IOException {
        // Bound to loopback only; a backlog of 0 lets the system pick its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/bid", exchange -> {
            contentEncoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            version = exchange.getRequestHeaders().getFirst("x-openrtb-version");
            // Reading through GZIPInputStream fails unless the client gzipped the body.
            received = ObjectMapperPerProcessorHolder.mapper().readTree(new GZIPInputStream(exchange.getRequestBody()));
            try {
                Thread.sleep(delayMs);
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no response body, which covers the
            // empty-body case.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    private static DspDssClient client() {
        DspDssClientConfigurator.configure();
        // Without this link, the lookup would return the client bound by default rather than the
        // HTTP one.
        Manager.link(DspDssClient.class, DssClientScope.HTTP);
        return Manager.getFast(DspDssClient.class);
    }

    @Test
    public void bidReturnsWhatTheDssComputedFromTheCreatives() throws Exception {
        final HttpDssServer dss = new HttpDssServer(PORT, new HighestCpmDssService());
        dss.start();
        try {
            // This is the same pick as the gRPC test: enabled match 12, at targetCpm 1.75.
            assertEquals(DssResponse.of(1.75, 12), client().bid(request(), rtbRequest()));
        } finally {
            dss.stop();
        }
    }

    @Test
    public void requestIsChangedForTheDssAndSentAsGzipJsonOnTheRouteOfItsVersion() throws Exception {
        status = 200;
        body = ANSWER;
        serve();
        final OpenRtbRequest rtbRequest = rtbRequest();
        // Adds a blocked-apps entry, so the test checks the client clears bapp as well as the badv
        // entry that rtbRequest sets.
        rtbRequest.set("bapp", Collections.singletonList("com.blocked"));

        assertEquals(DssResponse.of(2.5, 3), client().bid(request(), rtbRequest));

        assertEquals("gzip", contentEncoding);
        // The header carries the version name of the request, which is 2.5 for rtbRequest.
        assertEquals("2.5", version);
        assertEquals("request-1", received.path("id").asText());
        // Jackson's path returns a missing node of size 0, so these checks pass whether the lists
        // are emptied or dropped.
        assertEquals(0, received.path("badv").size());
        assertEquals(0, received.path("bapp").size());
        // The creatives go under ext at the DssUtils.EPOM_EXT key: the ssp id and all three
        // matches, including the disabled one.
        assertEquals("ssp-1", received.path("ext").path(DssUtils.EPOM_EXT).path("sspId").asText());
        assertEquals(3, received.path("ext").path(DssUtils.EPOM_EXT).path("matches").size());
    }

    @Test
    public void failedAnswerGivesEmptyResponse() throws Exception {
        serve();
        final DspDssClient client = client();
        // A 503 status, an empty body and a non-JSON body each give the empty response. The body
        // string serves as the assertion message.
        final Object[][] answers = {{503, ANSWER}, {200, ""}, {200, "not json"}};
        for (final Object[] answer : answers) {
            status = (Integer) answer[0];
            body = (String) answer[1];
            assertSame(body, DssResponse.empty(), client.bid(request(), rtbRequest()));
        }

        body = ANSWER;
        // A valid answer that arrives after 1000 ms against a 100 ms timeout also gives the empty
        // response here, where the gRPC test expects DssTimeoutException.
        delayMs = 1000;
        CONFIG.setTimeoutMs(100);
        assertSame(DssResponse.empty(), client.bid(request(), rtbRequest()));
    }

    @Test
    public void disabledClientIsNoOp() throws Exception {
        CONFIG.setEnabled(false);

        assertSame(NoOpDspDssClient.getInstance(), client());
    }

    @Test
    public void endpointWithoutHostAndVersionWithoutRouteAreRefused() throws Exception {
        // A bare path with no host is refused when client() builds the client.
        CONFIG.setEndpoint("/bid");
        try {
            client();
            fail("endpoint without host accepted");
        } catch (final CloudServiceIllegalArgumentException expected) {
            // refused
        }

        CONFIG.setEndpoint(ENDPOINT);
        try {
            // No route exists for version 2.6, so the bid call throws a runtime exception.
            client().bid(request(), new OpenRtbRequest(OpenRTBVersion.V2_6));
            fail("version without route accepted");
        } catch (final CloudServiceRuntimeException expected) {
            // refused
        }
    }
}
