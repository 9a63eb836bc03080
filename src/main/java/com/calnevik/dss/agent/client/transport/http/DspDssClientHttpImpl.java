/*
 * Provides the DSP-facing DSS client over HTTP. A nested factory returns a no-op client when the
 * tenant configuration disables it. Otherwise it builds an HTTP client on the configured endpoint
 * and wraps it in a Moskito monitoring proxy. Because the constructor is private, that factory is
 * the only way to get an instance.
 */
package com.calnevik.dss.agent.client.transport.http;

import com.calnevik.cloud.platform.core.moskito.MoskitoUtils;
import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.dss.agent.client.DspDssClient;
import com.calnevik.dss.agent.client.DssClient;
import com.calnevik.dss.agent.client.NoOpDspDssClient;
import com.calnevik.dss.agent.client.config.DspDssHttpClientConfig;

import net.bolbat.kit.service.Configuration;
import net.bolbat.kit.service.ServiceFactory;

/**
 * DSS client implementation http based.
 *
 */
public final class DspDssClientHttpImpl extends DssClientHttpImpl implements DspDssClient, DssClient {
    /**
     * Read once per class load for the current tenant; it supplies the enabled flag, the endpoint
     * and the elapsed time limit.
     */
    private static final DspDssHttpClientConfig config = ConfigurationUtil.configureForTenant(DspDssHttpClientConfig.class);

    /**
     * Create an instance with provided endpoint.
     *
     * @param endpoint
     *            the endpoint
     */
    private DspDssClientHttpImpl(final String endpoint) {
        // The superclass rejects an empty endpoint and parses it into a URI and route, throwing
        // CloudServiceIllegalArgumentException on failure.
        super(endpoint);
    }
    
    @Override
    public long getMaxElapsedTimeMs() {
        return config.getMaxElapsedTimeMs();
    }

    /**
     * The <code>DspDssClientFactory</code> class implements factory that helps to instantiate proper DSS client based on configuration.
     *
     */
    public static final class DspDssClientFactory implements ServiceFactory<DspDssClient> {

        @Override
        public DspDssClient create(final Configuration configuration) {
            // When disabled, no HTTP client is built and the shared no-op singleton is returned.
            if (!config.isEnabled()) {
                return NoOpDspDssClient.getInstance();
            }

            final DspDssClient instance = new DspDssClientHttpImpl(config.getEndpoint());

            // Callers get the proxy, typed as DspDssClient, so every call passes through Moskito
            // monitoring under this class's simple name.
            return MoskitoUtils.proxy(DspDssClient.class, instance, DspDssClientHttpImpl.class.getSimpleName(), "dss",
                    "client", true);
        }

    }

}
