/*
 * Wires a two-method gRPC service, SayHello and Get_StartYear, for both clients and servers. Each
 * method is described once by a static MethodDescriptor that carries its full name and its
 * protobuf marshallers. The three client stubs send calls through a Channel using those
 * descriptors. The server base class binds the same descriptors to MethodHandlers, which route
 * incoming calls back to its overridable methods by an integer id. One ServiceDescriptor is built
 * lazily and shared, and descriptor suppliers expose the protobuf schema for reflection.
 */
package sila2.org.silastandard.examples.greetingprovider.v1;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

import io.grpc.MethodDescriptor;

public final class GreetingProviderGrpc {

  /**
   * The class holds only static members and nested types, so it is never instantiated.
   */
  private GreetingProviderGrpc() {}

  /**
   * The descriptor builders repeat this literal instead of using the constant, so renaming the
   * service means changing all three places together.
   */
  public static final String SERVICE_NAME = "sila2.org.silastandard.examples.greetingprovider.v1.GreetingProvider";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<GreetingProviderOuterClass.SayHello_Parameters,
      GreetingProviderOuterClass.SayHello_Responses> METHOD_SAY_HELLO =
      io.grpc.MethodDescriptor.<GreetingProviderOuterClass.SayHello_Parameters, GreetingProviderOuterClass.SayHello_Responses>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "sila2.org.silastandard.examples.greetingprovider.v1.GreetingProvider", "SayHello"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              GreetingProviderOuterClass.SayHello_Parameters.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              GreetingProviderOuterClass.SayHello_Responses.getDefaultInstance()))
          .setSchemaDescriptor(new GreetingProviderMethodDescriptorSupplier("SayHello"))
          .build();

  /**
   * The full method name comes out as "service/Get_StartYear". Each marshaller parses wire bytes
   * with the parser of the given default instance. The supplier resolves the schema method by this
   * exact name, so it must match the method name in the proto file.
   */
  public static final MethodDescriptor<GreetingProviderOuterClass.Get_StartYear_Parameters,
      GreetingProviderOuterClass.Get_StartYear_Responses> METHOD_GET_START_YEAR =
      MethodDescriptor.<GreetingProviderOuterClass.Get_StartYear_Parameters, GreetingProviderOuterClass.Get_StartYear_Responses>newBuilder()
          .setType(MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "sila2.org.silastandard.examples.greetingprovider.v1.GreetingProvider", "Get_StartYear"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              GreetingProviderOuterClass.Get_StartYear_Parameters.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              GreetingProviderOuterClass.Get_StartYear_Responses.getDefaultInstance()))
          .setSchemaDescriptor(new GreetingProviderMethodDescriptorSupplier("Get_StartYear"))
          .build();

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static GreetingProviderStub newStub(io.grpc.Channel channel) {
    // Stubs are immutable, and AbstractStub methods such as withDeadline return a copy made
    // through build, so one stub can be shared and specialised per call.
    return new GreetingProviderStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static GreetingProviderBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new GreetingProviderBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static GreetingProviderFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new GreetingProviderFutureStub(channel);
  }

  /**
   * A server subclasses this and overrides either RPC method. Any method left as is answers its
   * caller with an UNIMPLEMENTED status rather than failing at bind time.
   */
  public static abstract class GreetingProviderImplBase implements io.grpc.BindableService {

    public void sayHello(GreetingProviderOuterClass.SayHello_Parameters request,
        io.grpc.stub.StreamObserver<GreetingProviderOuterClass.SayHello_Responses> responseObserver) {
      // asyncUnimplementedUnaryCall closes the observer with an UNIMPLEMENTED error, so a client
      // of an un-overridden method gets that status back.
      asyncUnimplementedUnaryCall(METHOD_SAY_HELLO, responseObserver);
    }

    public void getStartYear(GreetingProviderOuterClass.Get_StartYear_Parameters request,
        io.grpc.stub.StreamObserver<GreetingProviderOuterClass.Get_StartYear_Responses> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_GET_START_YEAR, responseObserver);
    }

    /**
     * Each descriptor is paired with a MethodHandlers that carries this instance and an id. The id
     * must be the one that invoke's switch maps to the same method, otherwise a request reaches
     * the wrong method or an AssertionError.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_SAY_HELLO,
            asyncUnaryCall(
              new MethodHandlers<
                GreetingProviderOuterClass.SayHello_Parameters,
                GreetingProviderOuterClass.SayHello_Responses>(
                  this, METHODID_SAY_HELLO)))
          .addMethod(
            METHOD_GET_START_YEAR,
            asyncUnaryCall(
              new MethodHandlers<
                GreetingProviderOuterClass.Get_StartYear_Parameters,
                GreetingProviderOuterClass.Get_StartYear_Responses>(
                  this, METHODID_GET_START_YEAR)))
          .build();
    }
  }

  /**
   * Calls return at once, and the response or error arrives later through the StreamObserver
   * callbacks.
   */
  public static final class GreetingProviderStub extends io.grpc.stub.AbstractStub<GreetingProviderStub> {
    private GreetingProviderStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GreetingProviderStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever options change, so the copy keeps the same channel with the
     * new CallOptions.
     */
    @Override
    protected GreetingProviderStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GreetingProviderStub(channel, callOptions);
    }

    public void sayHello(GreetingProviderOuterClass.SayHello_Parameters request,
        io.grpc.stub.StreamObserver<GreetingProviderOuterClass.SayHello_Responses> responseObserver) {
      // A fresh ClientCall is made per request, and getCallOptions applies this stub's deadline
      // and other options to it.
      asyncUnaryCall(
          getChannel().newCall(METHOD_SAY_HELLO, getCallOptions()), request, responseObserver);
    }

    public void getStartYear(GreetingProviderOuterClass.Get_StartYear_Parameters request,
        io.grpc.stub.StreamObserver<GreetingProviderOuterClass.Get_StartYear_Responses> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_GET_START_YEAR, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * The calling thread waits for the reply. A non-OK status is thrown as a StatusRuntimeException
   * instead of being returned.
   */
  public static final class GreetingProviderBlockingStub extends io.grpc.stub.AbstractStub<GreetingProviderBlockingStub> {
    private GreetingProviderBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GreetingProviderBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected GreetingProviderBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GreetingProviderBlockingStub(channel, callOptions);
    }

    /**
     * Passing the channel and descriptor lets blockingUnaryCall create and finish the call itself
     * before returning the single response.
     */
    public GreetingProviderOuterClass.SayHello_Responses sayHello(GreetingProviderOuterClass.SayHello_Parameters request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SAY_HELLO, getCallOptions(), request);
    }

    public GreetingProviderOuterClass.Get_StartYear_Responses getStartYear(GreetingProviderOuterClass.Get_StartYear_Parameters request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GET_START_YEAR, getCallOptions(), request);
    }
  }

  /**
   * Each call returns a ListenableFuture. A failed RPC completes that future exceptionally rather
   * than throwing.
   */
  public static final class GreetingProviderFutureStub extends io.grpc.stub.AbstractStub<GreetingProviderFutureStub> {
    private GreetingProviderFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GreetingProviderFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected GreetingProviderFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GreetingProviderFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<GreetingProviderOuterClass.SayHello_Responses> sayHello(
        GreetingProviderOuterClass.SayHello_Parameters request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SAY_HELLO, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<GreetingProviderOuterClass.Get_StartYear_Responses> getStartYear(
        GreetingProviderOuterClass.Get_StartYear_Parameters request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_GET_START_YEAR, getCallOptions()), request);
    }
  }

  /**
   * These ids are read only by MethodHandlers.invoke, so they just need to be distinct and to
   * match the ids passed in bindService.
   */
  private static final int METHODID_SAY_HELLO = 0;
  private static final int METHODID_GET_START_YEAR = 1;

  /**
   * One instance is created per bound method. It implements all four gRPC call shapes, but only
   * the unary path has cases, because both RPCs are unary.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final GreetingProviderImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(GreetingProviderImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts match because bindService builds each handler with the type arguments
      // of the method its id selects.
      switch (methodId) {
        case METHODID_SAY_HELLO:
          serviceImpl.sayHello((GreetingProviderOuterClass.SayHello_Parameters) request,
              (io.grpc.stub.StreamObserver<GreetingProviderOuterClass.SayHello_Responses>) responseObserver);
          break;
        case METHODID_GET_START_YEAR:
          serviceImpl.getStartYear((GreetingProviderOuterClass.Get_StartYear_Parameters) request,
              (io.grpc.stub.StreamObserver<GreetingProviderOuterClass.Get_StartYear_Responses>) responseObserver);
          break;
        // This is reached only if a handler is built with an id the switch does not list.
        default:
          throw new AssertionError();
      }
    }

    /**
     * This entry point serves client-streaming and bidirectional calls. No such methods exist, so
     * every call ends in an AssertionError.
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
   * The file descriptor comes from the outer protobuf class. The service is then found by its
   * simple name, and findServiceByName yields null if the proto declares no service called
   * GreetingProvider.
   */
  private static abstract class GreetingProviderBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    GreetingProviderBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return GreetingProviderOuterClass.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("GreetingProvider");
    }
  }

  /**
   * Adds nothing to its base. It is the service-level schema attached in getServiceDescriptor, as
   * distinct from the per-method suppliers.
   */
  private static final class GreetingProviderFileDescriptorSupplier
      extends GreetingProviderBaseDescriptorSupplier {
    GreetingProviderFileDescriptorSupplier() {}
  }

  /**
   * Holds only a method name and looks the method up again on every getMethodDescriptor call, so
   * it stays cheap to create inside the static descriptor initialisers.
   */
  private static final class GreetingProviderMethodDescriptorSupplier
      extends GreetingProviderBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    GreetingProviderMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // A name that is missing from the service yields null here rather than an exception.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * volatile makes a descriptor published inside the lock fully visible to threads that read it
   * without locking.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Double-checked locking builds the descriptor at most once. The first caller finds null, takes
   * the class lock, checks again and builds. Any thread that was waiting then sees the stored
   * value on its second check, and later callers return after the unlocked read.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (GreetingProviderGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The builder must list every method descriptor of the service. bindService passes this
          // descriptor to the server, so a method left out here cannot be bound.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new GreetingProviderFileDescriptorSupplier())
              .addMethod(METHOD_SAY_HELLO)
              .addMethod(METHOD_GET_START_YEAR)
              .build();
        }
      }
    }
    // Returning the local copy avoids a second volatile read once the value is known.
    return result;
  }
}
