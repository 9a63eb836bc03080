/*
 * Holds the connection and timing settings for the gRPC client, bound by the ConfigureMe
 * annotations to the configuration named dsp-dss-grpc-client-config. Fields marked Configure are
 * set from it, and fields marked DontConfigure are left alone. The client classes read it to
 * choose a no-op, plaintext or TLS client and to set per-call deadlines.
 */
package com.calnevik.dss.agent.client.config;

import net.bolbat.kit.config.AbstractConfiguration;

import org.configureme.annotations.Configure;
import org.configureme.annotations.ConfigureMe;
import org.configureme.annotations.DontConfigure;

@ConfigureMe(name = "dsp-dss-grpc-client-config")
public final class DspDssGrpcClientConfig extends AbstractConfiguration {
    @DontConfigure
    private static final long serialVersionUID = -3096879128478222120L;

    @DontConfigure
    private static final long DEFAULT_TIMEOUT_MS = 50L;

    @DontConfigure
    private static final long DEFAULT_MAX_ELAPSED_TIME_MS = 70L;

    /**
     * Off by default. While it is off, the factory returns the no-op client and never reads host,
     * port or certificate.
     */
    @Configure
    private boolean enabled = false;

    @Configure
    private String host;
    @Configure
    private int port;
    /**
     * When this is null or empty, the factory builds a plaintext channel. Otherwise the
     * certificates in this file become the TLS trust source.
     */
    @Configure
    private String certFilePath;

    /**
     * Applied as the gRPC deadline of each bid call. With the 50 ms default, a reply that has not
     * arrived after 50 ms surfaces as DssTimeoutException.
     */
    @Configure
    private long timeoutMs = DEFAULT_TIMEOUT_MS;
    @Configure
    private long maxElapsedTimeMs = DEFAULT_MAX_ELAPSED_TIME_MS;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHost() {
        return host;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(final int port) {
        this.port = port;
    }

    public String getCertFilePath() {
        return certFilePath;
    }

    public void setCertFilePath(String certFilePath) {
        this.certFilePath = certFilePath;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(final long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long getMaxElapsedTimeMs() {
        return maxElapsedTimeMs;
    }

    public void setMaxElapsedTimeMs(final long maxElapsedTimeMs) {
        this.maxElapsedTimeMs = maxElapsedTimeMs;
    }

    @Override
    public String toString() {
        return "DspDssClientConfig{" +
                "enabled='" + enabled + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", certFilePath='" + certFilePath + '\'' +
                ", timeoutMs=" + timeoutMs +
                ", maxElapsedTimeMs=" + maxElapsedTimeMs +
                "} " + super.toString();
    }
}
