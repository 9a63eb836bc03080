/*
 * Carries one request to DSS: a user id, a bundle and the creative matches, all fixed at
 * construction. Instances come only from of() or from empty(), and empty() always returns one
 * shared instance that holds a null user id and bundle.
 */
package com.calnevik.dss.agent;

import javax.annotation.concurrent.Immutable;

/**
 * Request to DSS.
 */
@Immutable
public final class DssRequest {

    /**
     * No-request marker, compared by reference in the gRPC mapping and the service.
     */
    private final static DssRequest EMPTY = new DssRequest(null, null, CreativeMatches.EMPTY);

    private final String userId;
    private final String bundle;
    private final CreativeMatches creatives;

    private DssRequest(final String userId, final String bundle, final CreativeMatches creatives) {
        this.userId = userId;
        this.bundle = bundle;
        this.creatives = creatives;
    }

    public String getUserId() {
        return userId;
    }

    public String getBundle() {
        return bundle;
    }

    public CreativeMatches getCreatives() {
        return creatives;
    }

    /**
     * Each call builds a new instance and keeps nulls as given, so even of(null, null,
     * CreativeMatches.EMPTY) is a different object from empty() and fails a reference check.
     */
    public static DssRequest of(final String userId, final String bundle, final CreativeMatches creatives) {
        return new DssRequest(userId, bundle, creatives);
    }

    public static DssRequest empty() {
        return EMPTY;
    }
}
