/*
 * Sets up the DSS client wiring. It first prepares the HTTP client provider, route latency and
 * compressor services, then registers a gRPC factory and an HTTP factory for DspDssClient, each
 * under its own scope.
 */
package com.calnevik.dss.agent.client;

import com.calnevik.cloud.platform.transport.http.httpclient.adjuster.RouteLatencyServiceConfigurator;
import com.calnevik.cloud.platform.transport.http.httpclient.provider.HttpClientProviderServiceConfigurator;
import com.calnevik.dss.agent.client.compression.DssCompressorConfigurator;
import com.calnevik.dss.agent.client.transport.grpc.DspDssClientGrpcImpl;
import com.calnevik.dss.agent.client.transport.http.DspDssClientHttpImpl;

import net.bolbat.kit.ioc.Manager;

/**
 * Configuration for agents.
 */
public final class DspDssClientConfigurator {

    private DspDssClientConfigurator() {
        throw new IllegalAccessError("Should not be called!");
    }

    /**
     * Registers the DSS client factories and links gRPC as the default one.
     */
    public static void configure() {
        HttpClientProviderServiceConfigurator.configure();
        RouteLatencyServiceConfigurator.configure();
        DssCompressorConfigurator.configure();

        // Each factory is keyed by a DssClientScope value, so the same interface has one
        // implementation per transport.
        Manager.register(DspDssClient.class, DspDssClientGrpcImpl.DspDssClientFactory.class, DssClientScope.GRPC);
        Manager.register(DspDssClient.class, DspDssClientHttpImpl.DspDssClientFactory.class, DssClientScope.HTTP);

        // HTTP stays reachable through its own scope; only gRPC is linked.
        Manager.link(DspDssClient.class, DssClientScope.GRPC);
    }
}
