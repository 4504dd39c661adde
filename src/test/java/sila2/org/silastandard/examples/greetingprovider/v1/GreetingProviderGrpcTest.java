/*
 * Starts one real server on a free port before all tests and shares a single plaintext channel
 * among them, closing both afterwards. One test inspects the generated service descriptor. The
 * others call the two methods through blocking, async and future stubs and compare the results
 * with the expected greeting or the current year.
 */
package sila2.org.silastandard.examples.greetingprovider.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.Descriptors;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.StreamObserver;
import java.time.Year;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GreetingProviderGrpcTest {

  private static Server server;
  private static ManagedChannel channel;

  @BeforeAll
  static void startServer() throws Exception {
    // Port 0 lets the system choose a free port, so the channel must read the actual port back
    // from the server.
    server = GreetingProviderServer.start(0);
    channel = ManagedChannelBuilder.forAddress("localhost", server.getPort()).usePlaintext().build();
  }

  @AfterAll
  static void stopServer() {
    channel.shutdownNow();
    server.shutdownNow();
  }

  @Test
  void serviceDescriptorListsBothMethodsOfTheProtoService() {
    ServiceDescriptor service = GreetingProviderGrpc.getServiceDescriptor();
    // Full method names are the service name, a slash and the method name; comparing sets ignores
    // their order.
    assertEquals(Set.of(GreetingProviderGrpc.SERVICE_NAME + "/SayHello",
        GreetingProviderGrpc.SERVICE_NAME + "/Get_StartYear"),
        service.getMethods().stream().map(MethodDescriptor::getFullMethodName)
            .collect(Collectors.toSet()));
    Descriptors.ServiceDescriptor schema =
        ((ProtoServiceDescriptorSupplier) service.getSchemaDescriptor()).getServiceDescriptor();
    assertEquals(GreetingProviderGrpc.SERVICE_NAME, schema.getFullName());
    // The protobuf descriptor keeps the methods in declaration order, so a list is compared here,
    // with SayHello first.
    assertEquals(List.of("SayHello", "Get_StartYear"),
        schema.getMethods().stream().map(Descriptors.MethodDescriptor::getName)
            .collect(Collectors.toList()));
  }

  @Test
  void blockingStubGetsGreetingAndStartYearFromServer() {
    GreetingProviderGrpc.GreetingProviderBlockingStub stub = GreetingProviderGrpc.newBlockingStub(channel);
    assertEquals("Hello Ada", stub.sayHello(
        GreetingProviderOuterClass.SayHello_Parameters.newBuilder().setName("Ada").build()).getGreeting());
    assertEquals(Year.now().getValue(), stub.getStartYear(
        GreetingProviderOuterClass.Get_StartYear_Parameters.getDefaultInstance()).getStartYear());
  }

  @Test
  void asyncStubGetsGreetingFromServer() throws Exception {
    // The future hands the result from the callback thread to the test thread: onNext completes it
    // with the single response and onError fails it, so get rethrows the error.
    CompletableFuture<GreetingProviderOuterClass.SayHello_Responses> answer = new CompletableFuture<>();
    GreetingProviderGrpc.newStub(channel).sayHello(
        GreetingProviderOuterClass.SayHello_Parameters.newBuilder().setName("Grace").build(),
        new StreamObserver<GreetingProviderOuterClass.SayHello_Responses>() {
          @Override public void onNext(GreetingProviderOuterClass.SayHello_Responses value) {
            answer.complete(value);
          }

          @Override public void onError(Throwable t) {
            answer.completeExceptionally(t);
          }

          // Nothing is left to do on completion, because the future already holds the value from
          // onNext.
          @Override public void onCompleted() {}
        });
    // The ten-second limit turns a missing response into a TimeoutException rather than a hung
    // test.
    assertEquals("Hello Grace", answer.get(10, TimeUnit.SECONDS).getGreeting());
  }

  @Test
  void futureStubGetsStartYearFromServer() throws Exception {
    assertEquals(Year.now().getValue(), GreetingProviderGrpc.newFutureStub(channel).getStartYear(
        GreetingProviderOuterClass.Get_StartYear_Parameters.getDefaultInstance())
        .get(10, TimeUnit.SECONDS).getStartYear());
  }
}
