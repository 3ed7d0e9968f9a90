/*
 * Builds a MockApi from a MockApiService and the Application, pulling both from upstream Providers
 * only when get() runs. The service type is the one the Retrofit-backed service factory in this
 * package produces, and the module's static method does the actual construction. A null from that
 * method is rejected.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.drivewell.mock_api.MockApi;
import com.talvario.drivewell.mock_api.MockApiService;

import javax.inject.Provider;
public final class MockApiModule_ProvideMockApiFactory implements Provider<MockApi> {
  private final Provider<MockApiService> mockApiServiceProvider;

  private final Provider<Application> contextProvider;

  public MockApiModule_ProvideMockApiFactory(Provider<MockApiService> mockApiServiceProvider,
      Provider<Application> contextProvider) {
    this.mockApiServiceProvider = mockApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MockApi get() {
    // Java evaluates arguments left to right, so the service provider is asked before the
    // application provider on every call. This class caches neither value.
    return provideMockApi(mockApiServiceProvider.get(), contextProvider.get());
  }

  public static MockApiModule_ProvideMockApiFactory create(
      Provider<MockApiService> mockApiServiceProvider, Provider<Application> contextProvider) {
    return new MockApiModule_ProvideMockApiFactory(mockApiServiceProvider, contextProvider);
  }

  public static MockApi provideMockApi(MockApiService mockApiService, Application context) {
    MockApi api = MockApiModule.provideMockApi(mockApiService, context);
    // Stops a null MockApi from reaching consumers.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
