package sila2.org.silastandard.examples.greetingprovider.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.Descriptors;
import io.grpc.MethodDescriptor;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class GreetingProviderGrpcTest {

  @Test
  void serviceDescriptorListsBothMethodsOfTheProtoService() {
    ServiceDescriptor service = GreetingProviderGrpc.getServiceDescriptor();
    assertEquals(Set.of(GreetingProviderGrpc.SERVICE_NAME + "/SayHello",
        GreetingProviderGrpc.SERVICE_NAME + "/Get_StartYear"),
        service.getMethods().stream().map(MethodDescriptor::getFullMethodName)
            .collect(Collectors.toSet()));
    Descriptors.ServiceDescriptor schema =
        ((ProtoServiceDescriptorSupplier) service.getSchemaDescriptor()).getServiceDescriptor();
    assertEquals(GreetingProviderGrpc.SERVICE_NAME, schema.getFullName());
    assertEquals(List.of("SayHello", "Get_StartYear"),
        schema.getMethods().stream().map(Descriptors.MethodDescriptor::getName)
            .collect(Collectors.toList()));
  }
}
