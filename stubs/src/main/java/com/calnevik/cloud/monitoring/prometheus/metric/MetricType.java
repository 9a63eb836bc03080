/*
 * Stand-in for the company's metrics kit MetricType.
 */
package com.calnevik.cloud.monitoring.prometheus.metric;

public enum MetricType {
    COUNTER
}
