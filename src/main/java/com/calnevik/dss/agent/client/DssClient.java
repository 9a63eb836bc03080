package com.calnevik.dss.agent.client;

import com.calnevik.cloud.api.programmatic.openrtb.OpenRtbRequest;
import com.calnevik.dss.agent.DssRequest;
import com.calnevik.dss.agent.DssResponse;
import com.calnevik.dss.agent.exception.DssTimeoutException;

/**
 * Bidder to DSS client interface.
 */
public interface DssClient {

    /**
     * Calcuate the bid price and matched creative id for the impression request.
     *
     * @param request
     *            DSS request
     *
     * @param rtbRequest
     *            OpenRtb bid request.
     *
     * @return DSS response.
     *         None bid response if a matched creative was not found.
     *
     * @throws DssTimeoutException
     *             On timeout
     */
    DssResponse bid(DssRequest request, OpenRtbRequest rtbRequest) throws DssTimeoutException;
}
