/*
 * Checks DssMappingUtil's conversions between domain objects and protobuf messages in both
 * directions. A request keeps its creatives through a trip to bytes and back. Empty or null values
 * map to shared empty or default instances, matches that map to null are dropped, missing ids
 * become empty strings, and a response needs a positive match id and bid price.
 */
package com.calnevik.dss.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto;
import com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchesProto;
import com.calnevik.dsp.dss.agent.transport.grpc.DssRequestProto;
import com.calnevik.dsp.dss.agent.transport.grpc.DssResponseProto;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DssMappingUtilTest {

    @Test
    public void requestRoundTripKeepsCreativesAndMarksAbsentOptValue() throws Exception {
        final CreativeMatch withValue = CreativeMatch.of(1, 1, "c1", "cr1", "g1", 1.5, 2.5, "CPI", 0.25);
        final CreativeMatch withoutValue = CreativeMatch.of(2, 0, "c2", "cr2", "g2", 3.0, 4.0, null, null);
        // The user id is padded with spaces to show the mapping trims it to "user".
        final DssRequest request = DssRequest.of(" user ", "bundle",
                CreativeMatches.of("ssp", new HashSet<>(Arrays.asList(withValue, withoutValue))));

        final DssRequestProto proto = DssMappingUtil.map(request);
        assertEquals("user", proto.getUserId());
        assertEquals(2, proto.getCreatives().getMatchesCount());
        for (final CreativeMatchProto match : proto.getCreatives().getMatchesList()) {
            // Proto fields cannot hold null, so an absent optValue goes out as -1.0 and an absent
            // KPI type as the empty string. Match 1 carries 0.25 and CPI.
            assertEquals(match.getId() == 1 ? 0.25 : -1.0, match.getOptValue(), 0.0);
            assertEquals(match.getId() == 1 ? "CPI" : "", match.getOptKPIType());
        }

        // Parsed from bytes, so the mapping reads a message as the wire delivers it rather than
        // the built object.
        final DssRequest back = DssMappingUtil.map(DssRequestProto.parseFrom(proto.toByteArray()));
        assertEquals("user", back.getUserId());
        assertEquals("bundle", back.getBundle());
        // After whole-set equality, the loop compares each field of each match against the one
        // sent.
        assertEquals(request.getCreatives(), back.getCreatives());
        for (final CreativeMatch match : back.getCreatives().getMatches()) {
            final CreativeMatch sent = match.getId() == 1 ? withValue : withoutValue;
            assertEquals(sent.getTargetCpm(), match.getTargetCpm(), 0.0);
            assertEquals(sent.getMaxCpm(), match.getMaxCpm(), 0.0);
            assertEquals(sent.getEnabled(), match.getEnabled());
            assertEquals(sent.getGameId(), match.getGameId());
            // For match 2, this checks that the -1.0 sent on the wire is read back as null.
            assertEquals(sent.getOptValue(), match.getOptValue());
        }
    }

    @Test
    public void emptyValuesMapToSharedEmptyInstances() throws Exception {
        // The shared empty request and null both map to the proto default instance, and the
        // reverse direction gives DssRequest.empty(), so callers can compare by reference.
        assertSame(DssRequestProto.getDefaultInstance(), DssMappingUtil.map(DssRequest.empty()));
        assertSame(DssRequestProto.getDefaultInstance(), DssMappingUtil.map((DssRequest) null));
        assertSame(DssRequest.empty(), DssMappingUtil.map(DssRequestProto.getDefaultInstance()));
        assertSame(DssRequest.empty(), DssMappingUtil.map((DssRequestProto) null));
        // parsed from the wire, so not the default instance by reference
        assertSame(DssRequest.empty(), DssMappingUtil.map(DssRequestProto.parseFrom(
                DssRequestProto.newBuilder().setCreatives(CreativeMatchesProto.newBuilder()).build().toByteArray())));

        // A creatives message with no ssp id, including one set explicitly to the empty string,
        // maps to CreativeMatches.EMPTY.
        assertSame(CreativeMatches.EMPTY, DssMappingUtil.map(CreativeMatchesProto.getDefaultInstance()));
        assertSame(CreativeMatches.EMPTY, DssMappingUtil.map(CreativeMatchesProto.newBuilder().setSspId("").build()));
        assertSame(CreativeMatchesProto.getDefaultInstance(), DssMappingUtil.map((CreativeMatches) null));

        // A match proto holding only id 7 and a game id still maps to null, as does the default
        // instance.
        assertNull(DssMappingUtil.map(CreativeMatchProto.getDefaultInstance()));
        assertNull(DssMappingUtil.map(CreativeMatchProto.newBuilder().setId(7).setGameId("g").build()));
        assertSame(CreativeMatchProto.getDefaultInstance(), DssMappingUtil.map((CreativeMatch) null));

        assertSame(DssResponseProto.getDefaultInstance(), DssMappingUtil.map(DssResponse.empty()));
        assertSame(DssResponse.empty(), DssMappingUtil.map(DssResponseProto.getDefaultInstance()));
    }

    @Test
    public void matchesThatMapToNullAreDropped() {
        // The first match has only id 9 and maps to null. The second is a full match produced by
        // mapping a domain object.
        final CreativeMatchesProto proto = CreativeMatchesProto.newBuilder()
                .setSspId("ssp")
                .addMatches(CreativeMatchProto.newBuilder().setId(9))
                .addMatches(DssMappingUtil.map(CreativeMatch.of(1, 1, "c", "cr", "g", 1.0, 2.0, null, null)))
                .build();

        final CreativeMatches matches = DssMappingUtil.map(proto);

        assertEquals("ssp", matches.getSspId());
        // Only match 1 remains, so the null from id 9 is skipped rather than stored in the set.
        assertEquals(1, matches.getMatches().size());
        assertEquals(1, matches.getMatches().iterator().next().getId());
    }

    @Test
    public void matchWithoutIdsMapsToEmptyStrings() {
        // as Jackson gives a match whose JSON has no campaignId, creativeId or gameId
        final CreativeMatchProto proto = DssMappingUtil.map(CreativeMatch.of(3, 1, null, null, null, 1.0, 2.0, null, null));

        assertEquals("", proto.getCampaignId());
        assertEquals("", proto.getCreativeId());
        assertEquals("", proto.getGameId());
        // Empty-string ids do not stop the proto mapping back to a match, and id 3 is kept.
        assertEquals(3, DssMappingUtil.map(proto).getId());
    }

    @Test
    public void responseNeedsPositiveMatchIdAndPrice() {
        // A round trip through the proto keeps price 1.25 and match id 5.
        final DssResponse response = DssMappingUtil.map(DssMappingUtil.map(DssResponse.of(1.25, 5)));
        assertEquals(DssResponse.of(1.25, 5), response);

        // Price 0.0 with id 5, or id 0 with price 1.0, each map to the shared empty response.
        assertSame(DssResponse.empty(),
                DssMappingUtil.map(DssResponseProto.newBuilder().setMatchId(5).setBidPrice(0.0).build()));
        assertSame(DssResponse.empty(),
                DssMappingUtil.map(DssResponseProto.newBuilder().setMatchId(0).setBidPrice(1.0).build()));
    }
}
