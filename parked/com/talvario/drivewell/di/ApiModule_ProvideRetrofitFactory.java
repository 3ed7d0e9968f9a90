package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import inject.Provider;

import app.common.Supplier;

/**
 * Both suppliers are read on every get(), so each Retrofit built here uses whatever client the
 * client supplier returns at that moment.
 */
public final class ApiModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final Supplier<Application> contextProvider;

  private final Supplier<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideRetrofitFactory(Supplier<Application> contextProvider,
      Supplier<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApiModule_ProvideRetrofitFactory create(Supplier<Application> contextProvider,
      Supplier<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideRetrofitFactory(contextProvider, okHttpClientProvider);
  }

  /**
   * Builds the Retrofit instance directly from the given context and client, without a factory
   * instance.
   */
  public static Retrofit provideRetrofit(Application context, OkHttpClient client) {
    Retrofit retrofit = ApiModule.provideRetrofit(context, client);
    n.n(retrofit);
    return retrofit;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(contextProvider.get(), okHttpClientProvider.get());
  }
}
