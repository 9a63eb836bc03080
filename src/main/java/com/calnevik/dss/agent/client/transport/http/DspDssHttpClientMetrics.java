/*
 * Defines the Prometheus counters the HTTP DSS client increments when a request cannot be
 * serialized, is empty, fails compression or is not sent. It also covers responses that are empty,
 * fail to deserialize or carry a non-OK status. Each constant carries its metric type, name, help
 * text and label names, and all of them report under the same subsystem.
 */
package com.calnevik.dss.agent.client.transport.http;

import com.calnevik.cloud.monitoring.prometheus.metric.MetricType;
import com.calnevik.dsp.common.monitoring.prometheus.metric.DspMetricInfo;

/**
 * DSP DSS client metrics.
 *
 */
public enum DspDssHttpClientMetrics implements DspMetricInfo {
    /**
     * Invalid requests count.
     */
    DSS_INVALID_REQUESTS_COUNT(MetricType.COUNTER, "http_invalid_requests", "Count of DSS requests failed to be serialized into bytes."),
    /**
     * Invalid responses count.
     */
    DSS_INVALID_RESPONSES_COUNT(MetricType.COUNTER, "http_invalid_responses", "Count of DSS responses failed to be deserialized from bytes."),

    /**
     * Empty requests count.
     */
    DSS_EMPTY_REQUESTS_COUNT(MetricType.COUNTER, "http_empty_requests", "Count of empty DSS requests."),

    /**
     * Empty responses count.
     */
    DSS_EMPTY_RESPONSES_COUNT(MetricType.COUNTER, "http_empty_responses", "Count of empty DSS responses."),

    /**
     * Compressions failed count.
     */
    DSS_COMPRESSIONS_FAILED_COUNT(MetricType.COUNTER, "http_compressions_failed", "Count of DSS requests for which compression failed."),

    /**
     * Responses NOK count.
     */
    DSS_RESPONSES_NOK_COUNT(MetricType.COUNTER, "http_responses_nok", "Count of DSS responses with not OK response code.", "status"),

    /**
     * Requests not sent count.
     */
    DSS_REQUEST_NOT_SENT_COUNT(MetricType.COUNTER, "http_not_sent_requests", "Count of DSS requests which were not sent.");

    private final MetricType metricType;
    private final String name;
    private final String help;
    /**
     * Only DSS_RESPONSES_NOK_COUNT passes a label ("status"); the other constants get a
     * zero-length array from the varargs parameter, so they are unlabelled counters.
     */
    private final String[] labels;

    DspDssHttpClientMetrics(final MetricType metricType, final String name, final String help, final String... labels) {
        this.metricType = metricType;
        this.name = name;
        this.help = help;
        // The array is stored as passed, and getLabelNames returns this same array rather than a
        // copy.
        this.labels = labels;
    }

    public String[] getLabelNames() {
        return labels;
    }

    public MetricType getType() {
        return metricType;
    }

    public String getName() {
        return name;
    }

    public String getHelp() {
        return help;
    }

    public String getSubsystem() {
        // Fixed for every constant, so all counters here share the "dss_client" subsystem
        // regardless of their individual names.
        return "dss_client";
    }

}
