package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import okhttp3.OkHttpClient;

import inject.Provider;

import app.common.Supplier;

/**
 * Each get() builds a new client from the current Application; nothing is cached in this factory.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final Supplier<Application> contextProvider;

  public ApiModule_ProvideOkHttpClientFactory(Supplier<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApiModule_ProvideOkHttpClientFactory create(
      Supplier<Application> contextProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(contextProvider);
  }

  /**
   * Static so callers can build a client without holding a factory instance.
   */
  public static OkHttpClient provideOkHttpClient(Application context) {
    OkHttpClient client = ApiModule.provideOkHttpClient(context);
    n.n(client);
    return client;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(contextProvider.get());
  }
}
