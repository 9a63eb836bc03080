/*
 * Holds the tenant-configured settings for the HTTP transport of the DSP-side DSS client: whether
 * it is on, where bids are sent, how long to wait for the answer, and the elapsed-time limit the
 * client reports. The HTTP client reads one shared instance of it. Tests change that instance
 * through the setters, and the factory reads the enabled flag and the endpoint each time it
 * creates a client.
 */
package com.calnevik.dss.agent.client.config;

import net.bolbat.kit.config.AbstractConfiguration;

import org.configureme.annotations.Configure;
import org.configureme.annotations.ConfigureMe;
import org.configureme.annotations.DontConfigure;

/**
 * Values are looked up under this name, and fields marked DontConfigure keep their Java values.
 */
@ConfigureMe(name = "dsp-dss-http-client-config")
public final class DspDssHttpClientConfig extends AbstractConfiguration {
    @DontConfigure
    private static final long serialVersionUID = 4318829640186516231L;

    @DontConfigure
    private static final long DEFAULT_TIMEOUT_MS = 50L;

    @DontConfigure
    private static final long DEFAULT_MAX_ELAPSED_TIME_MS = 70L;

    /**
     * Off by default, and the factory then returns the no-op client without reading the endpoint.
     */
    @Configure
    private boolean enabled = false;

    /**
     * Has no default. The HTTP test expects a URI whose host and port the client can reach, and an
     * endpoint without a host is refused when the client is built.
     */
    @Configure
    private String endpoint;

    /**
     * Wait for the DSS response, default 50 ms.
     */
    @Configure
    private long timeoutMs = DEFAULT_TIMEOUT_MS;
    /**
     * Returned by the DSP client's getMaxElapsedTimeMs; default 70 ms.
     */
    @Configure
    private long maxElapsedTimeMs = DEFAULT_MAX_ELAPSED_TIME_MS;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(final String endpoint) {
        this.endpoint = endpoint;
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
        return "DspDssHttpClientConfig{" +
                "enabled='" + enabled + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", timeoutMs=" + timeoutMs +
                ", maxElapsedTimeMs=" + maxElapsedTimeMs +
                "} " + super.toString();
    }
}
