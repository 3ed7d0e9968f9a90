/*
 * Creates the MockApiService from a Retrofit instance, and that service in turn feeds the MockApi
 * factory. get() pulls Retrofit from its Provider, hands it to the module's static method and
 * refuses a null result.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.mock_api.MockApiService;

import retrofit2.Retrofit;

import javax.inject.Provider;
public final class MockApiModule_ProvideVMockApiServiceFactory implements Provider<MockApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public MockApiModule_ProvideVMockApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MockApiService get() {
    // The Retrofit provider is asked again on every call, because this class keeps no copy of the
    // result.
    return provideVMockApiService(retrofitProvider.get());
  }

  public static MockApiModule_ProvideVMockApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new MockApiModule_ProvideVMockApiServiceFactory(retrofitProvider);
  }

  public static MockApiService provideVMockApiService(Retrofit retrofit) {
    MockApiService service = MockApiModule.provideVMockApiService(retrofit);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
