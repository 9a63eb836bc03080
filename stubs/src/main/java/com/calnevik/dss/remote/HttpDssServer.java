/*
 * Stand-in for a remote DSS that answers over HTTP: it takes the POSTed OpenRTB request, un-gzips it, reads the
 * creatives from the root ext key DssUtils.EPOM_EXT, asks the DssService handed to it and answers the DssResponse
 * as JSON. It listens on the loopback address only.
 */
package com.calnevik.dss.remote;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.platform.core.shared.ObjectMapperPerProcessorHolder;
import com.calnevik.cloud.platform.transport.http.httpclient.HttpClientUtils;
import com.calnevik.dss.agent.CreativeMatches;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.client.DssUtils;
import com.calnevik.dss.agent.server.DssServer;
import com.calnevik.dss.agent.server.service.DssService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import net.bolbat.utils.lang.CastUtils;

public final class HttpDssServer implements DssServer {

    private final HttpServer server;

    public HttpDssServer(final int port, final DssService service) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, service));
    }

    @Override
    public void start() {
        server.start();
    }

    @Override
    public void stop() {
        server.stop(0);
    }

    private static void answer(final HttpExchange exchange, final DssService service) throws IOException {
        final ObjectMapper mapper = ObjectMapperPerProcessorHolder.mapper();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = HttpClientUtils.unzipContent(body);
        }
        final Map<String, Object> ext = CastUtils.castMap(mapper.readValue(body, OpenRtbRequest.class).get("ext"));
        final CreativeMatches creatives = mapper.convertValue(ext.get(DssUtils.EPOM_EXT), CreativeMatches.class);
        final byte[] response = mapper.writeValueAsBytes(service.onBid(DssRequest.of(null, null, creatives)));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }
}
