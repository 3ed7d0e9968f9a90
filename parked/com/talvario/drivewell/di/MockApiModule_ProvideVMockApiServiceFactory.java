package com.talvario.drivewell.di;

import androidx.appcompat.widget.n;

import com.talvario.drivewell.mock_api.MockApiService;

import retrofit2.Retrofit;

import inject.Provider;

import app.common.Supplier;

/**
 * Factory for MockApiService, built from Retrofit. Its output feeds the MockApi factory. The chain
 * runs Application, OkHttpClient, Retrofit, MockApiService, then MockApi.
 */
public final class MockApiModule_ProvideVMockApiServiceFactory implements Provider<MockApiService> {
  private final Supplier<Retrofit> retrofitProvider;

  public MockApiModule_ProvideVMockApiServiceFactory(Supplier<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MockApiService get() {
    return provideVMockApiService(retrofitProvider.get());
  }

  public static MockApiModule_ProvideVMockApiServiceFactory create(
      Supplier<Retrofit> retrofitProvider) {
    return new MockApiModule_ProvideVMockApiServiceFactory(retrofitProvider);
  }

  /**
   * Static form of get(). It accepts a Retrofit supplied directly instead of through a supplier.
   */
  public static MockApiService provideVMockApiService(Retrofit retrofit) {
    MockApiService service = MockApiModule.provideVMockApiService(retrofit);
    n.n(service);
    return service;
  }
}
