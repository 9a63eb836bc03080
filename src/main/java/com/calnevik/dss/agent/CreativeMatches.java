/*
 * Groups creative matches under one SSP id in a hash set, so matches that share campaignId and
 * creativeId collapse to one entry. Instances start with an empty set, which is filled either by
 * the Jackson factory or by callers adding to the set that getMatches returns.
 */
package com.calnevik.dss.agent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * Set of creative matches for an SSP.
 */
public final class CreativeMatches {

    /**
     * Shared instance with a null SSP id and no matches, which the gRPC mapping returns for empty
     * input.
     */
    public static final CreativeMatches EMPTY = of(null);

    private final String sspId;
    private final Set<CreativeMatch> matches = new HashSet<>();

    private CreativeMatches(final String sspId) {
        this.sspId = sspId;
    }

    public String getSspId() {
        return sspId;
    }

    /**
     * Returns the instance's own set rather than a copy, which is how the gRPC mapping adds
     * entries.
     */
    public Set<CreativeMatch> getMatches() {
        return matches;
    }

    public static CreativeMatches of(final String sspId) {
        return new CreativeMatches(sspId);
    }

    @JsonCreator
    public static CreativeMatches of(@JsonProperty("sspId") final String sspId,
            @JsonProperty("matches") final Set<CreativeMatch> matches) {
        CreativeMatches result = new CreativeMatches(sspId);

        // A null or empty input leaves the result holding the empty set created at construction,
        // never null.
        if (CollectionUtils.isEmpty(matches)) {
            return result;
        }

        result.getMatches().addAll(matches);

        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreativeMatches)) {
            return false;
        }

        CreativeMatches that = (CreativeMatches) o;

        if (sspId != null ? !sspId.equals(that.sspId) : that.sspId != null) {
            return false;
        }
        // Set equality, which in turn compares the entries only by campaignId and creativeId.
        return matches.equals(that.matches);
    }

    @Override
    public int hashCode() {
        int result = sspId != null ? sspId.hashCode() : 0;
        result = 31 * result + matches.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CreativeMatches{" +
                "sspId='" + sspId + '\'' +
                ", matches=" + matches +
                '}';
    }
}
