/*
 * Tests the gRPC path end to end. Each test starts a real gRPC server with a DSS service through
 * the servlet-style listener, builds the client from the configurator, and checks what bid returns
 * or throws. Tests change the static CONFIG in place before creating the client. tearDown stops
 * every listener recorded by startServer and puts back enabled, no certificate and a 1000 ms
 * timeout.
 */
package com.calnevik.dss.agent;

import static com.calnevik.dss.agent.example.DssAgentExample.request;
import static com.calnevik.dss.agent.example.DssAgentExample.rtbRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.dsp.dss.agent.transport.grpc.DspDssServiceGrpc;
import com.calnevik.dsp.dss.agent.transport.grpc.DssRequestProto;
import com.calnevik.dsp.dss.agent.transport.grpc.DssResponseProto;
import com.calnevik.dss.agent.client.DspDssClient;
import com.calnevik.dss.agent.client.DspDssClientConfigurator;
import com.calnevik.dss.agent.client.NoOpDspDssClient;
import com.calnevik.dss.agent.client.config.DspDssGrpcClientConfig;
import com.calnevik.dss.agent.example.DssAgentExample.DssServerListener;
import com.calnevik.dss.agent.example.DssAgentExample.GrpcDssServer;
import com.calnevik.dss.agent.example.DssAgentExample.HighestCpmDssService;
import com.calnevik.dss.agent.exception.DssTimeoutException;
import com.calnevik.dss.agent.server.service.DssServiceGrpcImplBase;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.ServerBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.bolbat.kit.ioc.Manager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DssGrpcTest {

    private static final DspDssGrpcClientConfig CONFIG = ConfigurationUtil.configureForTenant(DspDssGrpcClientConfig.class);

    /**
     * Starts at the configured port and is advanced once per setUp, so with five tests ports p to
     * p+4 are used in turn.
     */
    private static final AtomicInteger NEXT_PORT = new AtomicInteger(CONFIG.getPort());

    private final List<DssServerListener> listeners = new ArrayList<>();

    /**
     * A closed server's port is freed only later, so each test takes another.
     */
    @Before
    public void setUp() {
        // Each server in the test is started on CONFIG.getPort(), which is the value set here.
        CONFIG.setPort(NEXT_PORT.getAndIncrement());
    }

    @After
    public void tearDown() {
        // A test that stops its listener itself removes it from the list first, so no listener is
        // stopped twice.
        listeners.forEach(listener -> listener.contextDestroyed(null));
        // Resets the three settings tests change, so a disabled client, a TLS certificate or a
        // short timeout does not leak into the next test.
        CONFIG.setEnabled(true);
        CONFIG.setCertFilePath(null);
        CONFIG.setTimeoutMs(1000);
    }

    /**
     * Starts the server as a servlet container would, with a null context. If the start fails, the
     * exception propagates before the listener is recorded, so tearDown never sees that listener.
     */
    private DssServerListener startServer(final ServerBuilder<?> builder, final DssServiceGrpcImplBase service) {
        final DssServerListener listener = new DssServerListener(new GrpcDssServer(builder.addService(service).build()));
        listener.contextInitialized(null);
        listeners.add(listener);
        return listener;
    }

    /**
     * Runs the configurator again before each lookup, so settings changed earlier in the test
     * affect the client returned.
     */
    private static DspDssClient client() {
        DspDssClientConfigurator.configure();
        return Manager.getFast(DspDssClient.class);
    }

    @Test
    public void bidReturnsWhatTheServiceComputedFromTheCreatives() throws Exception {
        startServer(ServerBuilder.forPort(CONFIG.getPort()), new HighestCpmDssService());

        // Match 13 has the highest targetCpm, 3.00, but is disabled, and 1.75 beats 1.20. So the
        // service answers price 1.75 for match id 12.
        assertEquals(DssResponse.of(1.75, 12), client().bid(request(), rtbRequest()));
    }

    @Test
    public void bidOverTlsTrustsTheConfiguredCertificate() throws Exception {
        final File cert = new File(getClass().getResource("/localhost.crt").toURI());
        final File key = new File(getClass().getResource("/localhost.key").toURI());
        startServer(ServerBuilder.forPort(CONFIG.getPort()).useTransportSecurity(cert, key), new HighestCpmDssService());
        // Set after the server starts but before client() builds the client, so the client
        // connects over TLS trusting this certificate.
        CONFIG.setCertFilePath(cert.getPath());

        assertEquals(DssResponse.of(1.75, 12), client().bid(request(), rtbRequest()));
    }

    @Test(expected = DssTimeoutException.class)
    public void slowServerGivesTimeout() throws Exception {
        startServer(ServerBuilder.forPort(CONFIG.getPort()), new HighestCpmDssService() {
            @Override
            public DssResponse processBid(final CreativeMatches creativeMatches) {
                try {
                    Thread.sleep(1000);
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.processBid(creativeMatches);
            }
        });
        // The 100 ms timeout is shorter than the 1000 ms the service sleeps, so bid throws rather
        // than returning the empty response.
        CONFIG.setTimeoutMs(100);

        client().bid(request(), rtbRequest());
    }

    @Test
    public void failedCallOrEmptyRequestGivesEmptyResponse() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        startServer(ServerBuilder.forPort(CONFIG.getPort()), new HighestCpmDssService() {
            @Override
            public DssResponse processBid(final CreativeMatches creativeMatches) {
                calls.incrementAndGet();
                throw new IllegalStateException("DSS failure");
            }
        });
        final DspDssClient client = client();

        assertSame(DssResponse.empty(), client.bid(DssRequest.empty(), rtbRequest()));
        // A raw plaintext stub sends the default request straight to the server. The server
        // answers with the default response, and calls staying 0 shows processBid was not reached
        // for it.
        final ManagedChannel channel = ManagedChannelBuilder.forAddress("localhost", CONFIG.getPort()).usePlaintext().build();
        try {
            assertEquals(DssResponseProto.getDefaultInstance(),
                    DspDssServiceGrpc.newBlockingStub(channel).bid(DssRequestProto.getDefaultInstance()));
        } finally {
            channel.shutdownNow();
        }
        assertEquals(0, calls.get());
        // A real request reaches the service, which throws. The client turns that failure into the
        // shared empty response.
        assertSame(DssResponse.empty(), client.bid(request(), rtbRequest()));
        assertEquals(1, calls.get());
    }

    @Test
    public void disabledClientIsNoOp() throws Exception {
        CONFIG.setEnabled(false);

        final DspDssClient client = client();

        assertSame(NoOpDspDssClient.getInstance(), client);
        // The no-op client reports its own 60 ms limit, not a value from the config.
        assertEquals(60L, client.getMaxElapsedTimeMs());
        assertSame(DssResponse.empty(), client.bid(request(), rtbRequest()));
    }

    @Test
    public void listenerStartsAndStopsTheServer() throws Exception {
        final DssServerListener listener = startServer(ServerBuilder.forPort(CONFIG.getPort()), new HighestCpmDssService());
        final DspDssClient client = client();
        assertEquals(DssResponse.of(1.75, 12), client.bid(request(), rtbRequest()));

        listener.contextDestroyed(null);
        // Removed so tearDown does not stop it a second time.
        listeners.remove(listener);

        // With the server gone, the call fails and the client returns the empty response instead
        // of throwing.
        assertSame(DssResponse.empty(), client.bid(request(), rtbRequest()));
    }

    @Test
    public void listenerRefusesNullServerAndRethrowsFailedStart() {
        try {
            // The listener base refuses a null server when it is constructed.
            new DssServerListener(null);
            fail("null server accepted");
        } catch (final IllegalArgumentException expected) {
            // refused
        }

        startServer(ServerBuilder.forPort(CONFIG.getPort()), new HighestCpmDssService());
        try {
            // the port is taken
            startServer(ServerBuilder.forPort(CONFIG.getPort()), new HighestCpmDssService());
            fail("second server started");
        } catch (final RuntimeException e) {
            // The listener rethrows the start failure, an IOException because the port is in use,
            // wrapped in a runtime exception.
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
