package com.calnevik.dsp.dss.agent.transport.grpc;

/**
 * Read-only view of the candidate creatives for one sspId. The matches list keeps wire order.
 * getMatches(index) accepts only indexes from 0 to getMatchesCount()-1. An empty list is valid and
 * gives a count of 0.
 */
public interface CreativeMatchesProtoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchesProto)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string sspId = 1;</code>
   * @return The sspId.
   */
  String getSspId();
  /**
   * <code>string sspId = 1;</code>
   * @return The bytes for sspId.
   */
  com.google.protobuf.ByteString
      getSspIdBytes();

  /**
   * <code>repeated .com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto matches = 2;</code>
   */
  java.util.List<CreativeMatchProto> 
      getMatchesList();
  /**
   * <code>repeated .com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto matches = 2;</code>
   */
  CreativeMatchProto getMatches(int index);
  /**
   * <code>repeated .com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto matches = 2;</code>
   */
  int getMatchesCount();
  /**
   * <code>repeated .com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto matches = 2;</code>
   */
  java.util.List<? extends CreativeMatchProtoOrBuilder> 
      getMatchesOrBuilderList();
  /**
   * <code>repeated .com.calnevik.dsp.dss.agent.transport.grpc.CreativeMatchProto matches = 2;</code>
   */
  CreativeMatchProtoOrBuilder getMatchesOrBuilder(
      int index);
}
