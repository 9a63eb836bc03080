package com.calnevik.dss.agent.server;

import java.io.IOException;

/**
 * DSS server.
 *
 */
public interface DssServer {

    /**
     * Start service.
     *
     * @throws IOException
     *             if can't start
     */
    void start() throws IOException;

    /**
     * Stop service.
     */
    void stop();

}
