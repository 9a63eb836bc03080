/*
 * Defines the gRPC contract for a single unary "bid" call that takes a DssRequestProto and returns
 * a DssResponseProto, with both the client and the server side of it. getBidMethod and
 * getServiceDescriptor build their descriptors lazily and cache them, and every stub and the
 * server binding share those cached objects. Clients wrap a Channel in one of three stubs:
 * callback, blocking or future style. A server subclasses DspDssServiceImplBase and overrides bid,
 * and bindService routes incoming calls through MethodHandlers, which switches on an integer
 * method id to reach that override. The descriptor suppliers link the runtime descriptors back to
 * the protobuf schema held in DspDssServiceProto.
 */
package com.calnevik.dsp.dss.agent.transport.grpc;

public final class DspDssServiceGrpc {

  /**
   * Holds only static members and nested types, so instances are prevented.
   */
  private DspDssServiceGrpc() {}

  /**
   * Prefixes every RPC path, so bid is reached at SERVICE_NAME + "/bid"; it must match the service
   * name in the schema, or clients and server will not agree on the path.
   */
  public static final String SERVICE_NAME = "com.calnevik.dsp.dss.agent.transport.grpc.DspDssService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<DssRequestProto,
      DssResponseProto> getBidMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "bid",
      requestType = DssRequestProto.class,
      responseType = DssResponseProto.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<DssRequestProto,
      DssResponseProto> getBidMethod() {
    // Reads the volatile field once into a local for the fast path. The second check inside the
    // class lock lets only one thread build the descriptor when several race, and the volatile
    // write publishes it fully built.
    io.grpc.MethodDescriptor<DssRequestProto, DssResponseProto> getBidMethod;
    if ((getBidMethod = DspDssServiceGrpc.getBidMethod) == null) {
      synchronized (DspDssServiceGrpc.class) {
        if ((getBidMethod = DspDssServiceGrpc.getBidMethod) == null) {
          // The default instances act as prototypes the marshallers use to parse and serialize
          // messages; setSampledToLocalTracing allows these calls to be sampled into the local
          // tracing store.
          DspDssServiceGrpc.getBidMethod = getBidMethod =
              io.grpc.MethodDescriptor.<DssRequestProto, DssResponseProto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "bid"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  DssRequestProto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  DssResponseProto.getDefaultInstance()))
              .setSchemaDescriptor(new DspDssServiceMethodDescriptorSupplier("bid"))
              .build();
        }
      }
    }
    return getBidMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static DspDssServiceStub newStub(io.grpc.Channel channel) {
    // Calls on this stub return at once and deliver the response or error to a StreamObserver.
    return new DspDssServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static DspDssServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new DspDssServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static DspDssServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new DspDssServiceFutureStub(channel);
  }

  public static abstract class DspDssServiceImplBase implements io.grpc.BindableService {

    public void bid(DssRequestProto request,
        io.grpc.stub.StreamObserver<DssResponseProto> responseObserver) {
      // Used when a subclass does not override bid: the call is answered with an UNIMPLEMENTED
      // status instead of hanging.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getBidMethod(), responseObserver);
    }

    /**
     * Final, so subclasses cannot alter the routing; it pairs getBidMethod with a handler carrying
     * METHODID_BID, so each incoming bid call reaches this instance's bid.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getBidMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                DssRequestProto,
                DssResponseProto>(
                  this, METHODID_BID)))
          .build();
    }
  }

  public static final class DspDssServiceStub extends io.grpc.stub.AbstractStub<DspDssServiceStub> {
    private DspDssServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private DspDssServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with... methods, such as withDeadline, call build to make a new stub with the
     * changed CallOptions rather than mutating this one; the blocking and future stubs do the
     * same.
     */
    @Override
    protected DspDssServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DspDssServiceStub(channel, callOptions);
    }

    public void bid(DssRequestProto request,
        io.grpc.stub.StreamObserver<DssResponseProto> responseObserver) {
      // Starts the call and returns without waiting; the result or failure arrives only through
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getBidMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class DspDssServiceBlockingStub extends io.grpc.stub.AbstractStub<DspDssServiceBlockingStub> {
    private DspDssServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private DspDssServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected DspDssServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DspDssServiceBlockingStub(channel, callOptions);
    }

    public DssResponseProto bid(DssRequestProto request) {
      // Blocks the calling thread until the response arrives; a failed call surfaces as a
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getBidMethod(), getCallOptions(), request);
    }
  }

  public static final class DspDssServiceFutureStub extends io.grpc.stub.AbstractStub<DspDssServiceFutureStub> {
    private DspDssServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private DspDssServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected DspDssServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DspDssServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<DssResponseProto> bid(
        DssRequestProto request) {
      // The returned future completes with the response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getBidMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; MethodHandlers switches on it, so any other value ends in an
   * AssertionError.
   */
  private static final int METHODID_BID = 0;

  /**
   * Implements all four handler shapes so one class can serve any call type, but bid, being unary,
   * only ever reaches the first invoke.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final DspDssServiceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(DspDssServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_BID:
          serviceImpl.bid((DssRequestProto) request,
              (io.grpc.stub.StreamObserver<DssResponseProto>) responseObserver);
          break;
        default:
          // Reached only if a handler was built with an unknown id, which indicates a wiring
          // mistake, so it fails loudly.
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional calls; the service has none, so every
     * call here throws.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Resolves the file descriptor from DspDssServiceProto and looks up the service by its short
   * name "DspDssService", so this name must match the schema.
   */
  private static abstract class DspDssServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    DspDssServiceBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return DspDssServiceProto.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("DspDssService");
    }
  }

  private static final class DspDssServiceFileDescriptorSupplier
      extends DspDssServiceBaseDescriptorSupplier {
    DspDssServiceFileDescriptorSupplier() {}
  }

  /**
   * Adds a lookup of one method by name; it is attached to the bid MethodDescriptor so tools that
   * inspect the schema can find that method's definition.
   */
  private static final class DspDssServiceMethodDescriptorSupplier
      extends DspDssServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    DspDssServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // findMethodByName returns null if the schema has no method with that name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached the same way as getBidMethod: volatile field plus double-checked locking.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (DspDssServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Uses getBidMethod so the service descriptor and bindService share the same
          // MethodDescriptor instance.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new DspDssServiceFileDescriptorSupplier())
              .addMethod(getBidMethod())
              .build();
        }
      }
    }
    return result;
  }
}
