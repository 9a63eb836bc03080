package com.calnevik.dss.agent.client;

import net.bolbat.kit.ioc.scope.Scope;

/**
 * DSS client scope.
 */
public enum DssClientScope implements Scope {

    /**
     * DSS over gRPC.
     */
    GRPC,

    /**
     * DSS over HTTP.
     */
    HTTP;

    /**
     * The id is the constant name, "GRPC" or "HTTP", so renaming a constant changes its id.
     */
    @Override
    public String getId() {
        return name();
    }

}
