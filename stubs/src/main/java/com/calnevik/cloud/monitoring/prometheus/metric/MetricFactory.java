/*
 * Stand-in for the company's metrics kit MetricFactory: builds Prometheus simpleclient counters.
 */
package com.calnevik.cloud.monitoring.prometheus.metric;

import com.calnevik.dsp.common.monitoring.prometheus.metric.DspMetricInfo;

import io.prometheus.client.Counter;

public enum MetricFactory {
    DEFAULT;

    public Counter newMetric(final DspMetricInfo info) {
        return Counter.build()
                .subsystem(info.getSubsystem())
                .name(info.getName())
                .help(info.getHelp())
                .labelNames(info.getLabelNames())
                .create();
    }
}
