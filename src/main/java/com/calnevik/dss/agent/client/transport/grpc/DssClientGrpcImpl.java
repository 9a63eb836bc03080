/*
 * Sends bid requests to the DSS service through a blocking stub on one gRPC channel, using
 * DssMappingUtil to map between domain objects and protobuf messages. The constructors open either
 * a plaintext channel or a TLS channel that trusts a supplied certificate, and each registers a
 * shutdown hook. Each bid call gets its own deadline from the configuration.
 */
package com.calnevik.dss.agent.client.transport.grpc;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.dsp.dss.agent.transport.grpc.DspDssServiceGrpc;
import com.calnevik.dsp.dss.agent.transport.grpc.DssRequestProto;
import com.calnevik.dss.agent.DssMappingUtil;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;
import com.calnevik.dss.agent.client.DssClient;
import com.calnevik.dss.agent.client.config.DspDssGrpcClientConfig;
import com.calnevik.dss.agent.exception.DssTimeoutException;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.NettyChannelBuilder;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslProvider;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

public class DssClientGrpcImpl extends DspDssServiceGrpc.DspDssServiceImplBase implements DssClient, AutoCloseable {

    private static final DspDssGrpcClientConfig config = ConfigurationUtil.configureForTenant(DspDssGrpcClientConfig.class);

    private final DspDssServiceGrpc.DspDssServiceBlockingStub stub;
    private ManagedChannel channel;

    /**
     * Constructor.
     *
     * @param host - dsp-dss host.
     * @param port - dsp-dss port.
     */
    public DssClientGrpcImpl(final String host, final int port) {
        channel = ManagedChannelBuilder.forAddress(host, port).usePlaintext(true).build();
        stub = DspDssServiceGrpc.newBlockingStub(channel);
        Runtime.getRuntime().addShutdownHook(new Thread(channel::shutdown));
    }

    /**
     * Constructor.
     *
     * @param host      - dsp-dss host.
     * @param port      - dsp-dss port.
     * @param crtStream - InputStream for a ".crt" file.
     */
    public DssClientGrpcImpl(final String host, final int port, final InputStream crtStream) throws SSLException {
        // trustManager reads the certificates from crtStream here, so the caller may close the
        // stream once the constructor returns.
        SslContext sslContext = GrpcSslContexts.forClient()
                .sslProvider(SslProvider.OPENSSL)
                .trustManager(crtStream)
                .build();
        channel = NettyChannelBuilder.forAddress(new InetSocketAddress(host, port))
                .sslContext(sslContext)
                .build();
        stub = DspDssServiceGrpc.newBlockingStub(channel);
        Runtime.getRuntime().addShutdownHook(new Thread(this::close));
    }

    @Override
    public DssResponse bid(final DssRequest request, final OpenRtbRequest rtbRequest) throws DssTimeoutException {
        final DssRequestProto requestProto = DssMappingUtil.map(request);
        // This is an identity check: only the exact default-instance singleton returned by the
        // mapper skips the remote call. A message that is merely equal to it is still sent.
        if (requestProto == DssRequestProto.getDefaultInstance()) {
            return DssResponse.empty();
        }

        try {
            // withDeadlineAfter returns a new stub, so the deadline starts now and applies to this
            // call only. The shared stub stays unchanged for concurrent callers.
            final DspDssServiceGrpc.DspDssServiceBlockingStub blockingStub = stub
                    .withDeadlineAfter(config.getTimeoutMs(), TimeUnit.MILLISECONDS);
            return DssMappingUtil.map(blockingStub.bid(requestProto));
        } catch (StatusRuntimeException e) {
            if (e.getStatus().getCode() == Status.DEADLINE_EXCEEDED.getCode()) {
                throw new DssTimeoutException("Timeout exceeded", e);
            }
            // Any status other than DEADLINE_EXCEEDED, such as an unreachable server, becomes an
            // empty response instead of an exception.
            return DssResponse.empty();
        }
    }

    @Override
    public void close() {
        // Because channel is set to null after shutdown, repeated calls do nothing, including the
        // call made by the TLS constructor's shutdown hook.
        if (this.channel != null && !this.channel.isTerminated() && !this.channel.isShutdown()) {
            this.channel.shutdown();
            this.channel = null;
        }
    }
}
