/*
 * Holds the protobuf schema for the bid exchange as a serialized file descriptor and, when the
 * class loads, parses it into a FileDescriptor that DspDssServiceGrpc also reads to find the
 * service. For each of the four message types, DssRequestProto, DssResponseProto,
 * CreativeMatchesProto and CreativeMatchProto, it stores a Descriptor and a FieldAccessorTable
 * that the message classes use for reflective field access. Every field is set once in the static
 * block, and order matters there: the file descriptor must be assigned before the per-message
 * lookups read getDescriptor.
 */
package com.calnevik.dsp.dss.agent.transport.grpc;

public final class DspDssServiceProto {
  private DspDssServiceProto() {}
  /**
   * The schema declares no extensions, so there is nothing to register; the overload below upcasts
   * a full registry and forwards here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor is taken by position from the parsed file's message list, indexes 0 to 3 in
   * the order set below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssRequestProto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssRequestProto_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssResponseProto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssResponseProto_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchesProto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchesProto_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchProto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchProto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * initializer.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema, split across string literals that are joined and parsed below; a hand
    // edit can break parsing or leave the schema out of step with the message classes.
    String[] descriptorData = {
      "\n\023dsp-dss-agent.proto\022)com.calnevik.dsp." +
      "dss.agent.transport.grpc\"\205\001\n\017DssRequestP" +
      "roto\022\016\n\006userId\030\001 \001(\t\022\016\n\006bundle\030\002 \001(\t\022R\n\t" +
      "creatives\030\003 \001(\0132?.com.calnevik.dsp.dss.a" +
      "gent.transport.grpc.CreativeMatchesProto" +
      "\"5\n\020DssResponseProto\022\020\n\010bidPrice\030\001 \001(\001\022\017" +
      "\n\007matchId\030\002 \001(\005\"u\n\024CreativeMatchesProto\022" +
      "\r\n\005sspId\030\001 \001(\t\022N\n\007matches\030\002 \003(\0132=.com.ca" +
      "lnevik.dsp.dss.agent.transport.grpc.Crea" +
      "tiveMatchProto\"\262\001\n\022CreativeMatchProto\022\n\n" +
      "\002id\030\001 \001(\005\022\017\n\007enabled\030\002 \001(\005\022\022\n\ncampaignId" +
      "\030\003 \001(\t\022\022\n\ncreativeId\030\004 \001(\t\022\016\n\006maxCpm\030\005 \001" +
      "(\t\022\021\n\ttargetCpm\030\006 \001(\t\022\016\n\006gameId\030\007 \001(\t\022\022\n" +
      "\noptKPIType\030\010 \001(\t\022\020\n\010optValue\030\t \001(\0012\217\001\n\r" +
      "DspDssService\022~\n\003bid\022:.com.calnevik.dsp." +
      "dss.agent.transport.grpc.DssRequestProto" +
      "\032;.com.calnevik.dsp.dss.agent.transport." +
      "grpc.DssResponseProtoB\026B\022DspDssServicePr" +
      "otoP\001b\006proto3"
    };
    // Receives the built root and stores it in descriptor; returning null signals that no
    // extension registry is needed.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          return null;
        }
      };
    // The empty array means the schema depends on no other descriptor files.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 is taken as the request type; reordering the message types in the schema would
    // attach the wrong descriptor here.
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssRequestProto_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are the field names in camel case; the table resolves each to accessor methods by
    // reflection, for example "UserId" to getUserId, so they must match the message's accessors.
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssRequestProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssRequestProto_descriptor,
        new String[] { "UserId", "Bundle", "Creatives", });
    // Index 1, the response type, with its two fields BidPrice and MatchId.
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssResponseProto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssResponseProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calnevik_dsp_dss_agent_transport_grpc_DssResponseProto_descriptor,
        new String[] { "BidPrice", "MatchId", });
    // Index 2, the container holding an SSP id and the repeated Matches list.
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchesProto_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchesProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchesProto_descriptor,
        new String[] { "SspId", "Matches", });
    // Index 3, the single creative match read through CreativeMatchProtoOrBuilder.
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchProto_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Nine names for the nine fields of CreativeMatchProto, in field order; "OptKPIType", for
    // example, maps to getOptKPIType.
    internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchProto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_calnevik_dsp_dss_agent_transport_grpc_CreativeMatchProto_descriptor,
        new String[] { "Id", "Enabled", "CampaignId", "CreativeId", "MaxCpm", "TargetCpm", "GameId", "OptKPIType", "OptValue", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
