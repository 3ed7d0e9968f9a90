/*
 * Turns an OkHttpClient into a Retrofit instance through the module's static method, linking the
 * client factory to the service factory. The client is requested from its Provider only inside
 * get(), so nothing is built until something asks for Retrofit.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;
public final class MockApiModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public MockApiModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static MockApiModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MockApiModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    Retrofit retrofit = MockApiModule.provideRetrofit(okHttpClient);
    // Throws on a null Retrofit rather than pass it on to the service factory.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
