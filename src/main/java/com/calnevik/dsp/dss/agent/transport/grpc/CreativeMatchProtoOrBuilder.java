package com.calnevik.dsp.dss.agent.transport.grpc;

/**
 * Read-only view shared by CreativeMatchProto and its builder. Unset fields return their type's
 * default, so a missing value cannot be told apart from one set to that default. maxCpm and
 * targetCpm are strings, and nothing here checks that they hold numbers; callers must parse them.
 */
public interface CreativeMatchProtoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>int32 enabled = 2;</code>
   * @return The enabled.
   */
  int getEnabled();

  /**
   * <code>string campaignId = 3;</code>
   * @return The campaignId.
   */
  String getCampaignId();
  /**
   * <code>string campaignId = 3;</code>
   * @return The bytes for campaignId.
   */
  com.google.protobuf.ByteString
      getCampaignIdBytes();

  /**
   * <code>string creativeId = 4;</code>
   * @return The creativeId.
   */
  String getCreativeId();
  /**
   * <code>string creativeId = 4;</code>
   * @return The bytes for creativeId.
   */
  com.google.protobuf.ByteString
      getCreativeIdBytes();

  /**
   * <code>string maxCpm = 5;</code>
   * @return The maxCpm.
   */
  String getMaxCpm();
  /**
   * <code>string maxCpm = 5;</code>
   * @return The bytes for maxCpm.
   */
  com.google.protobuf.ByteString
      getMaxCpmBytes();

  /**
   * <code>string targetCpm = 6;</code>
   * @return The targetCpm.
   */
  String getTargetCpm();
  /**
   * <code>string targetCpm = 6;</code>
   * @return The bytes for targetCpm.
   */
  com.google.protobuf.ByteString
      getTargetCpmBytes();

  /**
   * <code>string gameId = 7;</code>
   * @return The gameId.
   */
  String getGameId();
  /**
   * <code>string gameId = 7;</code>
   * @return The bytes for gameId.
   */
  com.google.protobuf.ByteString
      getGameIdBytes();

  /**
   * <code>string optKPIType = 8;</code>
   * @return The optKPIType.
   */
  String getOptKPIType();
  /**
   * <code>string optKPIType = 8;</code>
   * @return The bytes for optKPIType.
   */
  com.google.protobuf.ByteString
      getOptKPITypeBytes();

  /**
   * <code>double optValue = 9;</code>
   * @return The optValue.
   */
  double getOptValue();
}
