/*
 * Converts between the Java data objects and their gRPC messages in both directions, with one
 * overloaded map per type. Nested types are converted by calling the matching overload, so a
 * request carries a creative set and the set carries single matches. A null input or a protobuf
 * default instance on one side becomes the empty or default value on the other, and proto entries
 * with an empty CPM are dropped.
 */
package com.calnevik.dss.agent;

import static com.calnevik.dss.agent.Util.isEmpty;
import static com.calnevik.dss.agent.Util.trimToEmpty;

import com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto;
import com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchesProto;
import com.calnevik.dsp.dss.agent.transport.grpc.DssRequestProto;
import com.calnevik.dsp.dss.agent.transport.grpc.DssResponseProto;

import java.util.List;
import java.util.Objects;

/**
 * Mapping utility to/from Java/gRPC data objects.
 */
public final class DssMappingUtil {

    private DssMappingUtil() {
        throw new IllegalAccessError("Should not be called!");
    }

    public static CreativeMatch map(final CreativeMatchProto proto) {
        // Identity check against the default instance, so the default entry written for a null
        // match reads back as null.
        if (proto == null || proto == CreativeMatchProto.getDefaultInstance()) {
            return null;
        }

        final int id = proto.getId();
        final int enabled = proto.getEnabled();
        final String campaignId = proto.getCampaignId();
        final String creativeId = proto.getCreativeId();
        final String maxCpm = proto.getMaxCpm();
        final String targetCpm = proto.getTargetCpm();
        final String gameId = proto.getGameId();
        final String optKpiType = proto.getOptKPIType();
        // -1.0 marks an absent optimization value
        final Double optValue = proto.getOptValue() == -1.0 ? null : proto.getOptValue();

        // Null when either CPM is empty, as it can't be parsed, which covers an entry with all
        // strings empty; id and gameId are not checked. A non-numeric CPM throws
        // NumberFormatException.
        if (isEmpty(maxCpm) || isEmpty(targetCpm)) {
            return null;
        }

        return CreativeMatch.of(id, enabled, campaignId, creativeId, gameId, Double.parseDouble(targetCpm),
                Double.parseDouble(maxCpm), optKpiType, optValue);
    }

    /**
     * A null match becomes the default instance. CPMs are sent as Double.toString text, so 2.5
     * becomes "2.5" and parses back to 2.5, and a null optValue is written as -1.0.
     */
    public static CreativeMatchProto map(final CreativeMatch match) {
        if (match == null) {
            return CreativeMatchProto.getDefaultInstance();
        }

        // Protobuf string setters throw NullPointerException on null, so a null campaignId,
        // creativeId or gameId is sent as an empty string; optKPIType is trimmed to empty.
        return CreativeMatchProto.newBuilder()
                .setId(match.getId())
                .setEnabled(match.getEnabled())
                .setCampaignId(Objects.toString(match.getCampaignId(), ""))
                .setCreativeId(Objects.toString(match.getCreativeId(), ""))
                .setGameId(Objects.toString(match.getGameId(), ""))
                .setMaxCpm(Double.toString(match.getMaxCpm()))
                .setTargetCpm(Double.toString(match.getTargetCpm()))
                .setOptKPIType(trimToEmpty(match.getOptKPIType()))
                .setOptValue(match.getOptValue() == null ? -1.0 : match.getOptValue())
                .build();
    }

    public static CreativeMatches map(final CreativeMatchesProto proto) {
        // An unset creatives field arrives from protobuf as the default instance, so both null and
        // unset input yield the shared EMPTY value.
        if (proto == null || proto == CreativeMatchesProto.getDefaultInstance()) {
            return CreativeMatches.EMPTY;
        }

        String sspId = proto.getSspId();
        List<CreativeMatchProto> matches = proto.getMatchesList();

        // A blank sspId with no entries also yields EMPTY, while a blank sspId that has entries
        // still builds a new result.
        if (isEmpty(sspId) && isEmpty(matches)) {
            return CreativeMatches.EMPTY;
        }

        final CreativeMatches result = CreativeMatches.of(sspId);

        // Entries whose CPM is empty map to null and are skipped. Duplicates by campaignId and
        // creativeId collapse, and because HashSet.add keeps the element already present, the
        // first one wins.
        for (final CreativeMatchProto matchProto : matches) {
            final CreativeMatch match = map(matchProto);

            if (match != null) {
                result.getMatches().add(match);
            }
        }

        return result;
    }

    public static CreativeMatchesProto map(final CreativeMatches matches) {
        if (matches == null) {
            return CreativeMatchesProto.getDefaultInstance();
        }

        // The sspId is trimmed, and a null one becomes an empty string, since protobuf setters
        // reject null.
        final CreativeMatchesProto.Builder builder = CreativeMatchesProto.newBuilder()
                .setSspId(trimToEmpty(matches.getSspId()));

        for (CreativeMatch match : matches.getMatches()) {
            builder.addMatches(map(match));
        }

        return builder.build();
    }

    public static DssRequest map(final DssRequestProto proto) {
        if (proto == null || proto == DssRequestProto.getDefaultInstance()) {
            return DssRequest.empty();
        }

        final String userId = proto.getUserId();
        final String bundle = proto.getBundle();
        final CreativeMatches creatives = map(proto.getCreatives());

        // creatives is never null, because map(CreativeMatchesProto) returns either EMPTY or a new
        // instance. A blank userId with a blank bundle and no usable matches collapses to
        // DssRequest.empty().
        if (isEmpty(userId) && isEmpty(bundle) && isEmpty(creatives.getMatches())) {
            return DssRequest.empty();
        }

        return DssRequest.of(userId, bundle, creatives);
    }

    public static DssRequestProto map(final DssRequest request) {
        // Identity comparison with the value from DssRequest.empty(), so a request that is only
        // equal to it is still written out field by field.
        if (request == null || request == DssRequest.empty()) {
            return DssRequestProto.getDefaultInstance();
        }

        return DssRequestProto.newBuilder()
                .setUserId(trimToEmpty(request.getUserId()))
                .setBundle(trimToEmpty(request.getBundle()))
                .setCreatives(map(request.getCreatives()))
                .build();
    }

    public static DssResponse map(final DssResponseProto proto) {
        if (proto == null || proto == DssResponseProto.getDefaultInstance()) {
            return DssResponse.empty();
        }

        final int matchId = proto.getMatchId();
        final double bidPrice = proto.getBidPrice();

        // Both values must be positive: matchId 7 with bidPrice 0.0, or matchId 0 with bidPrice
        // 1.2, gives the empty response.
        if (matchId > 0 && bidPrice > 0) {
            return DssResponse.of(bidPrice, matchId);
        }

        return DssResponse.empty();
    }

    public static DssResponseProto map(final DssResponse response) {
        // Identity check with the shared EMPTY, so DssResponse.of(0, -1) is equal to it but is
        // still sent as a message with bidPrice 0.0 and matchId -1.
        if (response == null || response == DssResponse.empty()) {
            return DssResponseProto.getDefaultInstance();
        }

        return DssResponseProto.newBuilder()
                .setBidPrice(response.getBidPrice())
                .setMatchId(response.getMatchId())
                .build();
    }
}
