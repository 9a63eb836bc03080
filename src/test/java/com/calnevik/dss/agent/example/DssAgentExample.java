/*
 * Serves as a runnable example and as shared test fixtures. main starts one service over gRPC
 * through the servlet listener and over HTTP through HttpDssServer, then bids once through the
 * client as configured and once after linking it to the HTTP scope. The gRPC and HTTP tests reuse
 * request, rtbRequest and the service, server and listener classes, so changing the sample data
 * changes the answers those tests expect.
 */
package com.calnevik.dss.agent.example;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRTBVersion;
import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.dss.agent.CreativeMatch;
import com.calnevik.dss.agent.CreativeMatches;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;
import com.calnevik.dss.agent.client.DspDssClient;
import com.calnevik.dss.agent.client.DspDssClientConfigurator;
import com.calnevik.dss.agent.client.DssClientScope;
import com.calnevik.dss.agent.client.config.DspDssGrpcClientConfig;
import com.calnevik.dss.agent.client.config.DspDssHttpClientConfig;
import com.calnevik.dss.agent.server.DssServer;
import com.calnevik.dss.agent.server.service.DssServiceGrpcImplBase;
import com.calnevik.dss.agent.web.DssServerInitializationListenerBase;
import com.calnevik.dss.remote.HttpDssServer;

import io.grpc.Server;
import io.grpc.ServerBuilder;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import net.bolbat.kit.ioc.Manager;

/**
 * The caller's part: a DSS answering over gRPC, started as a servlet container would, and a bidder asking it; then
 * the same over HTTP, of the stand-in DSS HTTP server with the same service.
 */
public final class DssAgentExample {

    /**
     * Bids the targetCpm of the enabled match with the highest targetCpm.
     */
    public static class HighestCpmDssService extends DssServiceGrpcImplBase {
        @Override
        public DssResponse processBid(final CreativeMatches creativeMatches) {
            // Disabled matches are filtered out before the maximum is taken. For request(), match
            // 13 at 3.00 is dropped, and 12 at 1.75 beats 11 at 1.20, giving price 1.75 for id 12.
            // With no enabled match, the shared empty response is returned.
            return creativeMatches.getMatches().stream()
                    .filter(match -> match.getEnabled() == 1)
                    .max(Comparator.comparingDouble(CreativeMatch::getTargetCpm))
                    .map(match -> DssResponse.of(match.getTargetCpm(), match.getId()))
                    .orElse(DssResponse.empty());
        }
    }

    /**
     * Adapts a gRPC Server to DssServer, so the listener base can start and stop it.
     */
    public static final class GrpcDssServer implements DssServer {
        private final Server server;

        public GrpcDssServer(final Server server) {
            this.server = server;
        }

        @Override
        public void start() throws IOException {
            server.start();
        }

        @Override
        public void stop() {
            try {
                // Cancels calls in progress and blocks until the server has terminated. An
                // interrupt ends the wait early and restores the thread's flag.
                server.shutdownNow().awaitTermination();
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Exists to make the listener base instantiable; the base itself refuses a null server.
     */
    public static final class DssServerListener extends DssServerInitializationListenerBase {
        public DssServerListener(final DssServer server) {
            super(server);
        }
    }

    /**
     * Holds three matches: 11 and 12 are enabled, and 13 is disabled despite the highest
     * targetCpm. Only 11 carries a KPI type and optValue.
     */
    public static DssRequest request() {
        return DssRequest.of("user-1", "com.example.game", CreativeMatches.of("ssp-1", new HashSet<>(Arrays.asList(
                CreativeMatch.of(11, 1, "campaign-1", "creative-1", "game-1", 1.20, 2.00, "CPI", 0.5),
                CreativeMatch.of(12, 1, "campaign-1", "creative-2", "game-1", 1.75, 2.50, null, null),
                CreativeMatch.of(13, 0, "campaign-2", "creative-3", "game-2", 3.00, 4.00, null, null)))));
    }

    public static OpenRtbRequest rtbRequest() {
        // Version 2.5 fixes the version header the HTTP client sends. The id, one imp and one badv
        // entry make up the JSON that the HTTP test inspects.
        final OpenRtbRequest rtbRequest = new OpenRtbRequest(OpenRTBVersion.V2_5);
        rtbRequest.set("id", "request-1");
        rtbRequest.set("imp", Collections.singletonList(Collections.singletonMap("id", "1")));
        rtbRequest.set("badv", Collections.singletonList("blocked.example"));
        return rtbRequest;
    }

    public static void main(final String[] args) throws Exception {
        final int port = ConfigurationUtil.configureForTenant(DspDssGrpcClientConfig.class).getPort();
        final DssServerListener listener = new DssServerListener(
                new GrpcDssServer(ServerBuilder.forPort(port).addService(new HighestCpmDssService()).build()));
        // The HTTP service takes the port of the configured client endpoint, so the HTTP client
        // reaches it.
        final int httpPort = URI.create(ConfigurationUtil.configureForTenant(DspDssHttpClientConfig.class).getEndpoint()).getPort();
        final HttpDssServer httpServer = new HttpDssServer(httpPort, new HighestCpmDssService());
        // Started before the client is configured; null stands for the servlet context.
        listener.contextInitialized(null);
        httpServer.start();
        try {
            DspDssClientConfigurator.configure();
            System.out.println("gRPC: " + Manager.getFast(DspDssClient.class).bid(request(), rtbRequest()));
            // Relinks DspDssClient to the HTTP scope, so the next lookup returns the HTTP client.
            Manager.link(DspDssClient.class, DssClientScope.HTTP);
            System.out.println("HTTP: " + Manager.getFast(DspDssClient.class).bid(request(), rtbRequest()));
        } finally {
            // Both servers are stopped in finally, so they are shut down even when a bid throws.
            httpServer.stop();
            listener.contextDestroyed(null);
        }
        // moskito-core and the HTTP client keep non-daemon threads
        System.exit(0);
    }
}
