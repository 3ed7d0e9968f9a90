package com.talvario.drivewell.di;

import androidx.appcompat.widget.n;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import inject.Provider;

import app.common.Supplier;

/**
 * Factory for Retrofit. It depends only on an OkHttpClient supplier, so it is the link between the
 * client factory and the service factory.
 */
public final class MockApiModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final Supplier<OkHttpClient> okHttpClientProvider;

  public MockApiModule_ProvideRetrofitFactory(Supplier<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched on each call. Whether two Retrofit instances share a client depends
    // only on that supplier.
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static MockApiModule_ProvideRetrofitFactory create(
      Supplier<OkHttpClient> okHttpClientProvider) {
    return new MockApiModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    Retrofit retrofit = MockApiModule.provideRetrofit(okHttpClient);
    n.n(retrofit);
    return retrofit;
  }
}
