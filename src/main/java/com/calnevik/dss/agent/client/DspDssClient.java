package com.calnevik.dss.agent.client;

import net.bolbat.kit.service.Service;

/**
 * Bidder to DSS client associated with programmatic DSP.
 */
public interface DspDssClient extends DssClient, Service {

    /**
     * Max elapsed time to call DSS.
     */
    long getMaxElapsedTimeMs();
}
