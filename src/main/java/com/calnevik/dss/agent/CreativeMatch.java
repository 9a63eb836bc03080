/*
 * Holds one campaign and creative pairing with its id, enabled flag, game id, target and max CPM,
 * and an optional KPI type and value, built through a Jackson-annotated static factory. Identity
 * rests only on campaignId and creativeId, so equals and hashCode ignore every other field and a
 * set keeps at most one entry per pairing.
 */
package com.calnevik.dss.agent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Representation of a creative matched for a campaign.
 * Two matches are equal when they share campaignId and creativeId.
 */
public final class CreativeMatch {

    private final int id;
    private final int enabled;
    private final String campaignId;
    private final String creativeId;
    private final String gameId;
    /**
     * Target and max CPM are plain doubles here, while the gRPC mapping carries them as strings
     * and parses them back.
     */
    private final double targetCpm;
    private final double maxCpm;
    private String optKPIType;
    /**
     * Boxed so it can be null; the gRPC mapping writes null as -1.0 and reads -1.0 back as null.
     */
    private Double optValue;

    private CreativeMatch(final int id, final int enabled, final String campaignId, final String creativeId,
            final String gameId,
            final double targetCpm,
            final double maxCpm,
            final String optKPIType,
            final Double optValue) {
        this.id = id;
        this.enabled = enabled;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.gameId = gameId;
        this.targetCpm = targetCpm;
        this.maxCpm = maxCpm;
        this.optKPIType = optKPIType;
        this.optValue = optValue;
    }

    public int getId() {
        return id;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getGameId() {
        return gameId;
    }

    public double getMaxCpm() {
        return maxCpm;
    }

    public double getTargetCpm() {
        return targetCpm;
    }

    public String getOptKPIType() {
        return optKPIType;
    }

    public Double getOptValue() {
        return optValue;
    }

    /**
     * Jackson builds instances through this factory, passing each named JSON property to the
     * matching parameter.
     */
    @JsonCreator
    public static CreativeMatch of(@JsonProperty("id") final int id,
            @JsonProperty("enabled") final int enabled,
            @JsonProperty("campaignId") final String campaignId,
            @JsonProperty("creativeId") final String creativeId,
            @JsonProperty("gameId") final String gameId,
            @JsonProperty("targetCpm") final double targetCpm,
            @JsonProperty("maxCpm") final double maxCpm,
            @JsonProperty("optKPIType") final String optKPIType,
            @JsonProperty("optValue") final Double optValue) {
        return new CreativeMatch(id, enabled, campaignId, creativeId, gameId, targetCpm, maxCpm, optKPIType, optValue);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreativeMatch)) {
            return false;
        }

        CreativeMatch match = (CreativeMatch) o;

        // Null-safe comparison: two null campaignIds match, but a null and a non-null one do not.
        // creativeId is checked the same way below.
        if (campaignId != null ? !campaignId.equals(match.campaignId) : match.campaignId != null) {
            return false;
        }
        return creativeId != null ? creativeId.equals(match.creativeId) : match.creativeId == null;
    }

    /**
     * Combines only the two identity fields, as equals does; a null field contributes 0, so two
     * null ids give 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = campaignId != null ? campaignId.hashCode() : 0;
        result = 31 * result + (creativeId != null ? creativeId.hashCode() : 0);
        return result;
    }

    /**
     * Lists every field, including those equals ignores, so two equal matches can print
     * differently.
     */
    @Override
    public String toString() {
        return "CreativeMatch{" +
                "id=" + id +
                ", enabled=" + enabled +
                ", campaignId='" + campaignId + '\'' +
                ", creativeId='" + creativeId + '\'' +
                ", gameId=" + gameId +
                ", targetCpm=" + targetCpm +
                ", maxCpm=" + maxCpm +
                ", optKPIType='" + optKPIType + '\'' +
                ", optValue=" + optValue +
                '}';
    }
}
