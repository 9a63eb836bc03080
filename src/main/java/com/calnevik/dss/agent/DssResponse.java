/*
 * Immutable pair of bid price and matched id returned by DSS, with one shared empty value that
 * stands for no bid.
 */
package com.calnevik.dss.agent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.concurrent.Immutable;

/**
 * Response from DSS.
 */
@Immutable
public final class DssResponse {

    /**
     * Both fields are non-positive, which is the same condition under which the gRPC mapping
     * returns this instance.
     */
    private final static DssResponse EMPTY = new DssResponse(0d, -1);

    private final double bidPrice;
    private final int matchId;

    private DssResponse(final double bidPrice, final int matchId) {
        this.bidPrice = bidPrice;
        this.matchId = matchId;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public int getMatchId() {
        return matchId;
    }

    @Override
    public String toString() {
        return "DspDssResponse{" +
                "bidPrice=" + bidPrice +
                ", matchId='" + matchId + '\'' +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DssResponse)) {
            return false;
        }

        DssResponse that = (DssResponse) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.bidPrice, bidPrice) != 0) {
            return false;
        }
        return matchId == that.matchId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pattern of bidPrice into 32 bits by XOR of its two halves, as
        // Double.hashCode does, then mixes in matchId.
        final long temp = Double.doubleToLongBits(bidPrice);
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + matchId;
        return result;
    }

    @JsonCreator
    public static DssResponse of(@JsonProperty("bidPrice") final double bidPrice,
            @JsonProperty("matchId") final int matchId) {
        return new DssResponse(bidPrice, matchId);
    }

    /**
     * Always the same instance, so callers may test for it with ==, as the gRPC mapping does.
     */
    public static DssResponse empty() {
        return EMPTY;
    }
}
