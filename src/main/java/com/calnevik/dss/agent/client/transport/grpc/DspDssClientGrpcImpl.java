/*
 * Builds the DspDssClient that callers receive. A nested factory reads the shared settings and
 * returns either a no-op client or a gRPC client over plaintext or TLS, wrapped in a Moskito
 * monitoring proxy. The class adds only the maximum-elapsed-time setting to the inherited bid and
 * close behaviour. Its constructors are private, so the factory is the only way to create one.
 */
package com.calnevik.dss.agent.client.transport.grpc;

import com.calnevik.cloud.platform.core.moskito.MoskitoUtils;
import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.dss.agent.client.DspDssClient;
import com.calnevik.dss.agent.client.DssClient;
import com.calnevik.dss.agent.client.NoOpDspDssClient;
import com.calnevik.dss.agent.client.config.DspDssGrpcClientConfig;
import com.calnevik.dss.agent.client.exception.DssClientRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.net.ssl.SSLException;

import net.bolbat.kit.service.Configuration;
import net.bolbat.kit.service.ServiceFactory;
import net.bolbat.utils.logging.LoggingUtils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DspDssClientGrpcImpl extends DssClientGrpcImpl implements DspDssClient, DssClient {

    /**
     * Loaded once when the class initializes; each later call to create or getMaxElapsedTimeMs
     * reads this same object.
     */
    private static final DspDssGrpcClientConfig config = ConfigurationUtil.configureForTenant(DspDssGrpcClientConfig.class);

    /**
     * Constructor.
     *
     * @param host - dsp-dss host.
     * @param port - dsp-dss port.
     */
    private DspDssClientGrpcImpl(final String host, final int port) {
        super(host, port);
    }

    /**
     * Constructor.
     *
     * @param host - dsp-dss host.
     * @param port - dsp-dss port.
     * @param crtStream - InputStream for a ".crt" file.
     */
    private DspDssClientGrpcImpl(final String host, final int port, final InputStream crtStream) throws SSLException {
        super(host, port, crtStream);
    }

    @Override
    public long getMaxElapsedTimeMs() {
        // Defaults to 70 ms, 20 ms more than the 50 ms default per-call deadline.
        return config.getMaxElapsedTimeMs();
    }

    /**
     * {@link ServiceFactory} implementation for {@link DspDssClient}.
     *
     */
    public static final class DspDssClientFactory implements ServiceFactory<DspDssClient> {
        private static final Logger LOG = LoggerFactory.getLogger(DspDssClientFactory.class);

        /**
         * {@inheritDoc}
         */
        @Override
        public DspDssClient create(final Configuration configuration) {
            if (!config.isEnabled()) {
                return NoOpDspDssClient.getInstance();
            }

            final DspDssClient instance;
            if (StringUtils.isNotEmpty(config.getCertFilePath())) {
                final Path certFilePath = Paths.get(config.getCertFilePath());
                // The constructor reads the certificate while it builds the SSL context, so
                // closing this stream when the block ends leaves the channel unaffected.
                try (final InputStream certInputStream = Files.newInputStream(certFilePath, StandardOpenOption.READ)) {
                    instance = new DspDssClientGrpcImpl(config.getHost(), config.getPort(), certInputStream);
                } catch (IOException e) {
                    LoggingUtils.error(LOG, "Error while reading certificate", e);
                    throw new DssClientRuntimeException(e);
                }
            } else {
                instance = new DspDssClientGrpcImpl(config.getHost(), config.getPort());
            }

            // Callers hold the proxy typed as DspDssClient, so only that interface's methods pass
            // through the monitoring layer.
            return MoskitoUtils.proxy(DspDssClient.class, instance, DspDssClientGrpcImpl.class.getSimpleName(),
                                      "dss", "client", true);
        }
    }
}
