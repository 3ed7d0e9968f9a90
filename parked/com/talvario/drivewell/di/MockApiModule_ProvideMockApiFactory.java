package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.drivewell.mock_api.MockApi;
import com.talvario.drivewell.mock_api.MockApiService;

import inject.Provider;

import app.common.Supplier;

/**
 * Factory for MockApi. It needs both a MockApiService and the Application. Each get() pulls fresh
 * values from both suppliers and keeps nothing between calls.
 */
public final class MockApiModule_ProvideMockApiFactory implements Provider<MockApi> {
  private final Supplier<MockApiService> mockApiServiceProvider;

  private final Supplier<Application> contextProvider;

  public MockApiModule_ProvideMockApiFactory(Supplier<MockApiService> mockApiServiceProvider,
      Supplier<Application> contextProvider) {
    this.mockApiServiceProvider = mockApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MockApi get() {
    // The service supplier is read before the context supplier. If either supplier has side
    // effects, swapping these arguments changes the order they run in.
    return provideMockApi(mockApiServiceProvider.get(), contextProvider.get());
  }

  public static MockApiModule_ProvideMockApiFactory create(
      Supplier<MockApiService> mockApiServiceProvider, Supplier<Application> contextProvider) {
    return new MockApiModule_ProvideMockApiFactory(mockApiServiceProvider, contextProvider);
  }

  /**
   * Static form of get(). It takes already resolved values, so no supplier is touched here.
   */
  public static MockApi provideMockApi(MockApiService mockApiService, Application context) {
    MockApi api = MockApiModule.provideMockApi(mockApiService, context);
    n.n(api);
    return api;
  }
}
