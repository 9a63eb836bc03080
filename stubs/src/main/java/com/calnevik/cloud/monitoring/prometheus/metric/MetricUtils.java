/*
 * Stand-in for the company's metrics kit MetricUtils: the default Prometheus CollectorRegistry.
 */
package com.calnevik.cloud.monitoring.prometheus.metric;

import io.prometheus.client.Collector;
import io.prometheus.client.CollectorRegistry;

public final class MetricUtils {

    private MetricUtils() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static void register(final Collector... collectors) {
        for (final Collector collector : collectors) {
            CollectorRegistry.defaultRegistry.register(collector);
        }
    }

    public static void unregister(final Collector... collectors) {
        for (final Collector collector : collectors) {
            CollectorRegistry.defaultRegistry.unregister(collector);
        }
    }
}
