/*
 * Supplies an OkHttpClient that the module's static method builds from the Application. The
 * Application is fetched from its Provider on each get(). This client is the input the Retrofit
 * factory in this package requests.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;
public final class MockApiModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<Application> contextProvider;

  public MockApiModule_ProvideOkHttpClientFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call performs a new lookup. Any single-instance behaviour comes from the provider or
    // the module, not from this class.
    return provideOkHttpClient(contextProvider.get());
  }

  public static MockApiModule_ProvideOkHttpClientFactory create(
      Provider<Application> contextProvider) {
    return new MockApiModule_ProvideOkHttpClientFactory(contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(Application context) {
    OkHttpClient client = MockApiModule.provideOkHttpClient(context);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
