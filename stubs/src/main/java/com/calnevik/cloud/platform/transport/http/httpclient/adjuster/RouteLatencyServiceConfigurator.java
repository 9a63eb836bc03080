/*
 * Stand-in for the company's cloud platform RouteLatencyServiceConfigurator. The route latency adjuster tunes the
 * platform's shared routes from their measured latency; nothing in this library asks for it, so it isn't rebuilt
 * and configure() registers nothing.
 */
package com.calnevik.cloud.platform.transport.http.httpclient.adjuster;

public final class RouteLatencyServiceConfigurator {

    private RouteLatencyServiceConfigurator() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static void configure() {
        // nothing to register here
    }
}
