/*
 * Sends an OpenRTB bid request to one fixed DSS endpoint over HTTP and turns the reply into a
 * DssResponse. The constructor parses the endpoint once into a URI and route. Bid then serializes
 * the request to JSON, compresses it, submits it through the HTTP client provider, waits up to the
 * configured timeout for one response and deserializes a 200 body. Each failure bid checks for
 * increments one of seven counters and yields DssResponse.empty() instead of throwing. The
 * counters are registered and unregistered by the lifecycle callbacks.
 */
package com.calnevik.dss.agent.client.transport.http;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.cloud.monitoring.prometheus.metric.MetricFactory;
import com.calnevik.cloud.monitoring.prometheus.metric.MetricUtils;
import com.calnevik.cloud.platform.core.service.exception.CloudServiceIllegalArgumentException;
import com.calnevik.cloud.platform.core.shared.ObjectMapperPerProcessorHolder;
import com.calnevik.cloud.platform.core.util.CloudValidations;
import com.calnevik.cloud.platform.core.util.ConfigurationUtil;
import com.calnevik.cloud.platform.transport.http.httpclient.AtomicArrayCountDownDataAccumulator;
import com.calnevik.cloud.platform.transport.http.httpclient.CountDownDataAccumulator;
import com.calnevik.cloud.platform.transport.http.httpclient.HttpClientUtils;
import com.calnevik.cloud.platform.transport.http.httpclient.RouteConfig;
import com.calnevik.cloud.platform.transport.http.httpclient.provider.HttpClientProviderService;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;
import com.calnevik.dss.agent.client.DssClient;
import com.calnevik.dss.agent.client.DssUtils;
import com.calnevik.dss.agent.client.compression.DssCompressor;
import com.calnevik.dss.agent.client.config.DspDssHttpClientConfig;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.prometheus.client.Counter;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import net.bolbat.kit.ioc.Manager;
import net.bolbat.utils.lang.StringUtils;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.routing.HttpRoute;

/**
 * DSS client http based implementation.
 *
 */
public class DssClientHttpImpl implements DssClient {
    /**
     * This is a separate field from the one in DspDssClientHttpImpl, and the response wait timeout
     * is read from it.
     */
    private static final DspDssHttpClientConfig config = ConfigurationUtil.configureForTenant(DspDssHttpClientConfig.class);

    // metrics

    private final Counter invalidRequestsCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_INVALID_REQUESTS_COUNT);
    /**
     * Counters are created per instance when fields initialize, but they are exposed only after
     * init registers them; destroy unregisters the same set.
     */
    private final Counter invalidResponsesCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_INVALID_RESPONSES_COUNT);
    private final Counter emptyRequestsCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_EMPTY_REQUESTS_COUNT);
    private final Counter emptyResponsesCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_EMPTY_RESPONSES_COUNT);
    private final Counter compressionsFailedCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_COMPRESSIONS_FAILED_COUNT);
    private final Counter responsesNokCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_RESPONSES_NOK_COUNT);
    private final Counter requestsNotSentCounter = MetricFactory.DEFAULT.newMetric(DspDssHttpClientMetrics.DSS_REQUEST_NOT_SENT_COUNT);

    /**
     * Collaborators are looked up from the Manager at construction; getAvailable() on the provider
     * is called again on every request.
     */
    private final HttpClientProviderService clientProvider = Manager.getFast(HttpClientProviderService.class);
    private final DssCompressor compressor = Manager.getFast(DssCompressor.class);
    private final URI endpointURI;
    private final HttpRoute endpointRoute;

    /**
     * Create an instance with provided endpoint.
     *
     * @param endpointUrl
     *            the endpoint URL
     */
    public DssClientHttpImpl(final String endpointUrl) {
        // Null or empty URLs fail here, before any parsing is attempted.
        CloudValidations.checkServiceArgument(StringUtils.isNotEmpty(endpointUrl), "Endpoint URL cannot be empty.");
        // Parsing happens once, so every bid reuses the same URI and route.
        final Pair<URI, HttpRoute> routeData = buildRoute(endpointUrl);
        this.endpointURI = routeData.getLeft();
        this.endpointRoute = routeData.getRight();
    }

    @PostConstruct
    private void init() {
        initMonitoring();
    }

    @PreDestroy
    private void destroy() {
        stopMonitoring();
    }

    @Override
    public DssResponse bid(final DssRequest request, final OpenRtbRequest rtbRequest) {
        // Runs before serialization, so any changes it makes to rtbRequest end up in the bytes
        // sent.
        DssUtils.transformRequestForDss(request, rtbRequest);
        final ByteBuffer requestBytes = getRequestBytes(rtbRequest);
        // Null means serialization failed, the JSON was empty or compression failed;
        // getRequestBytes has already incremented the matching counter.
        if (requestBytes == null) {
            return DssResponse.empty();
        }
        // A single-slot accumulator; the response is read back from slot 0 after the wait.
        final CountDownDataAccumulator<HttpResponse> responseAccumulator = AtomicArrayCountDownDataAccumulator.singlet();
        final RouteConfig dssRouteConfig = DssUtils.getDssRouteConfig(rtbRequest);
        // The supplier returns the same prepared buffer; false means the request was never
        // submitted, so there is nothing to wait for.
        final boolean sent = clientProvider.getAvailable().execute(endpointRoute, endpointURI, () -> requestBytes, dssRouteConfig,
                responseAccumulator, 0);
        if (!sent) {
            requestsNotSentCounter.inc();
            return DssResponse.empty();
        }
        // Blocks the calling thread for at most the timeout from this class's own config.
        responseAccumulator.await(config.getTimeoutMs());
        final HttpResponse resp = responseAccumulator.get(0);
        // Only status 200 is accepted. For example, a 204 is counted under label "204", and a
        // missing response is counted under label "null".
        if (resp == null || resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            responsesNokCounter.labels(resp == null ? "null" : String.valueOf(resp.getStatusLine().getStatusCode())).inc();
            return DssResponse.empty();
        }
        return readResponseBytes(resp);
    }

    private DssResponse readResponseBytes(final HttpResponse dssResponse) {
        try {
            // ArrayUtils.isEmpty treats a null body like a zero-length one, so both count as empty
            // responses.
            final byte[] responseBody = HttpClientUtils.readBody(dssResponse);
            if (ArrayUtils.isEmpty(responseBody)) {
                emptyResponsesCounter.inc();
                return DssResponse.empty();
            }
            // Jackson parse errors are IOExceptions and land in the catch below as invalid
            // responses.
            return ObjectMapperPerProcessorHolder.mapper().readValue(responseBody, DssResponse.class);
        } catch (final IOException e) {
            invalidResponsesCounter.inc();
            return DssResponse.empty();
        }
    }

    private ByteBuffer getRequestBytes(final OpenRtbRequest request) {
        try {
            // Serialization errors surface as JsonProcessingException; an empty result is counted
            // separately as an empty request.
            final byte[] requestData = ObjectMapperPerProcessorHolder.mapper().writeValueAsBytes(request);
            if (ArrayUtils.isEmpty(requestData)) {
                emptyRequestsCounter.inc();
                return null;
            }
            // A null or empty result from the compressor is treated as a failed compression.
            final byte[] compressed = compressor.compress(requestData);
            if (ArrayUtils.isEmpty(compressed)) {
                compressionsFailedCounter.inc();
                return null;
            }
            // Wraps the compressed array without copying it.
            return ByteBuffer.wrap(compressed);
        } catch (final JsonProcessingException e) {
            invalidRequestsCounter.inc();
            return null;
        }
    }

    private Pair<URI, HttpRoute> buildRoute(final String endpointUrl) {
        final URI uri;
        try {
            // URI.create throws IllegalArgumentException on bad syntax; it is rethrown as the
            // platform's argument exception so construction fails uniformly.
            uri = URI.create(endpointUrl);
        } catch (final IllegalArgumentException e) {
            throw new CloudServiceIllegalArgumentException(String.format("Unable to parse uri: %s", endpointUrl), e);
        }
        // Returns null when the URI carries no host, for example a relative "/bid", which makes
        // construction fail.
        final HttpHost httpHost = URIUtils.extractHost(uri);
        if (httpHost == null) {
            throw new CloudServiceIllegalArgumentException(String.format("Unable to extract host from uri: %s", endpointUrl));
        }
        return Pair.of(uri, new HttpRoute(httpHost));
    }

    private void initMonitoring() {
        // Keep this list identical to the one in stopMonitoring so every registered counter is
        // also unregistered.
        MetricUtils.register(invalidRequestsCounter, invalidResponsesCounter, emptyRequestsCounter, emptyResponsesCounter,
                compressionsFailedCounter, responsesNokCounter, requestsNotSentCounter);
    }

    private void stopMonitoring() {
        MetricUtils.unregister(invalidRequestsCounter, invalidResponsesCounter, emptyRequestsCounter, emptyResponsesCounter,
                compressionsFailedCounter, responsesNokCounter, requestsNotSentCounter);
    }

}
