/*
 * Supplies an OkHttpClient to Dagger by taking the Application from its provider and calling
 * ApiModule.provideOkHttpClient, so every get() builds a new client with its own interceptors.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import javax.inject.Provider;
public final class ApiModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Provider<Application> contextProvider;

  public ApiModule_ProvideOkHttpClientFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApiModule_ProvideOkHttpClientFactory create(
      Provider<Application> contextProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(Application context) {
    OkHttpClient client = ApiModule.provideOkHttpClient(context);
    // Throws NullPointerException if the module method returned null, rather than letting null
    // reach a consumer.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(contextProvider.get());
  }
}
