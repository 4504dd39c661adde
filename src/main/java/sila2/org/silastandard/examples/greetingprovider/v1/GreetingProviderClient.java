package sila2.org.silastandard.examples.greetingprovider.v1;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

/**
 * Calls a running GreetingProvider server: the name is the first argument, the server's address
 * (host:port) the second, else localhost:50051.
 */
public final class GreetingProviderClient {

  private GreetingProviderClient() {}

  public static void main(String[] args) {
    // Plaintext, no TLS: the server must also listen without it.
    ManagedChannel channel = ManagedChannelBuilder
        .forTarget(args.length > 1 ? args[1] : "localhost:50051").usePlaintext().build();
    try {
      GreetingProviderGrpc.GreetingProviderBlockingStub stub = GreetingProviderGrpc.newBlockingStub(channel);
      // args[0] is required. With no arguments this throws ArrayIndexOutOfBoundsException, and the
      // finally block still closes the channel.
      System.out.println(stub.sayHello(GreetingProviderOuterClass.SayHello_Parameters.newBuilder()
          .setName(args[0]).build()).getGreeting());
      System.out.println(stub.getStartYear(
          GreetingProviderOuterClass.Get_StartYear_Parameters.getDefaultInstance()).getStartYear());
    } finally {
      channel.shutdownNow();
    }
  }
}
