package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import okhttp3.OkHttpClient;

import inject.Provider;

import app.common.Supplier;

/**
 * Factory for the OkHttpClient used by the mock API chain. Its only input is the Application,
 * which is read anew from the supplier on every get().
 */
public final class MockApiModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Supplier<Application> contextProvider;

  public MockApiModule_ProvideOkHttpClientFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(contextProvider.get());
  }

  public static MockApiModule_ProvideOkHttpClientFactory create(
      Supplier<Application> contextProvider) {
    return new MockApiModule_ProvideOkHttpClientFactory(contextProvider);
  }

  /**
   * Static form of get(). A caller holding an Application gets the same result as get() without a
   * supplier.
   */
  public static OkHttpClient provideOkHttpClient(Application context) {
    OkHttpClient client = MockApiModule.provideOkHttpClient(context);
    n.n(client);
    return client;
  }
}
