/*
 * Supplies Retrofit to Dagger by pulling the Application and an OkHttpClient from two providers
 * and passing both to ApiModule.provideRetrofit. Nothing is cached here, so each get() asks the
 * client provider again and builds a new Retrofit around whatever client it returns.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;
public final class ApiModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final Provider<Application> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideRetrofitFactory(Provider<Application> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApiModule_ProvideRetrofitFactory create(Provider<Application> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideRetrofitFactory(contextProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Application context, OkHttpClient client) {
    Retrofit retrofit = ApiModule.provideRetrofit(context, client);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }

  @Override
  public Retrofit get() {
    // The context provider is queried before the client provider, matching the parameter order.
    return provideRetrofit(contextProvider.get(), okHttpClientProvider.get());
  }
}
