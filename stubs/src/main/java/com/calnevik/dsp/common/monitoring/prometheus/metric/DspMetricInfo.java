/*
 * Stand-in for the company's DSP metrics kit DspMetricInfo: what a metric is built from.
 */
package com.calnevik.dsp.common.monitoring.prometheus.metric;

import com.calnevik.cloud.monitoring.prometheus.metric.MetricType;

public interface DspMetricInfo {

    MetricType getType();

    String getName();

    String getHelp();

    String getSubsystem();

    String[] getLabelNames();
}
