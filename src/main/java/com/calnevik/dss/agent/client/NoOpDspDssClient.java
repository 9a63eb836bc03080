/*
 * DSS client that never bids: bid ignores both arguments and returns DssResponse.empty(), and
 * getInstance hands out one shared instance.
 */
package com.calnevik.dss.agent.client;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;

/**
 * NO-op implementation of DspDssClient.
 * Always returns an empty DSS response.
 */
public class NoOpDspDssClient implements DspDssClient, DssClient {

    /**
     * Reported time budget only, since bid does no work that could take this long.
     */
    private static final long MAX_ELAPSED_TIME_MS = 60L;

    private final static NoOpDspDssClient INSTANCE = new NoOpDspDssClient();

    public static NoOpDspDssClient getInstance() {
        return INSTANCE;
    }

    @Override
    public DssResponse bid(final DssRequest request, final OpenRtbRequest rtbRequest) {
        return DssResponse.empty();
    }

    @Override
    public long getMaxElapsedTimeMs() {
        return MAX_ELAPSED_TIME_MS;
    }
}
