/*
 * Implements the service's two unary calls: one answers a name with a greeting, the other returns
 * the year read when the service object was created. start registers a fresh instance with a
 * server and begins listening. main takes the port from the first argument or 50051, prints the
 * port actually bound, stops the server from a shutdown hook and blocks until it ends.
 */
package sila2.org.silastandard.examples.greetingprovider.v1;

import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.time.Year;

/**
 * The GreetingProvider service and the program that serves it.
 */
public final class GreetingProviderServer extends GreetingProviderGrpc.GreetingProviderImplBase {

  /**
   * Read once per instance, so every call to the same server reports the same year.
   */
  private final long startYear = Year.now().getValue();

  @Override
  public void sayHello(GreetingProviderOuterClass.SayHello_Parameters request,
      StreamObserver<GreetingProviderOuterClass.SayHello_Responses> responseObserver) {
    // An empty name yields "Hello " with a trailing space.
    responseObserver.onNext(GreetingProviderOuterClass.SayHello_Responses.newBuilder()
        .setGreeting("Hello " + request.getName())
        .build());
    responseObserver.onCompleted();
  }

  @Override
  public void getStartYear(GreetingProviderOuterClass.Get_StartYear_Parameters request,
      StreamObserver<GreetingProviderOuterClass.Get_StartYear_Responses> responseObserver) {
    responseObserver.onNext(GreetingProviderOuterClass.Get_StartYear_Responses.newBuilder()
        .setStartYear(startYear)
        .build());
    responseObserver.onCompleted();
  }

  /**
   * Starts a server of the service on the given port; port 0 takes a free one.
   */
  public static Server start(int port) throws IOException {
    return ServerBuilder.forPort(port).addService(new GreetingProviderServer()).build().start();
  }

  public static void main(String[] args) throws IOException, InterruptedException {
    Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 50051);
    System.out.println("GreetingProvider listening on port " + server.getPort());
    Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
    server.awaitTermination();
  }
}
