package com.talvario.drivewell.di;

import androidx.appcompat.widget.n;

import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi;

import retrofit2.Retrofit;

import inject.Provider;

import app.common.Supplier;

/**
 * Each get() asks the Retrofit supplier again and creates a new API proxy from whatever Retrofit
 * it returns.
 */
public final class ApiModule_ProvideSecondaryDriverApiFactory implements Provider<SecondaryDriverApi> {
  private final Supplier<Retrofit> retrofitProvider;

  public ApiModule_ProvideSecondaryDriverApiFactory(Supplier<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiModule_ProvideSecondaryDriverApiFactory create(
      Supplier<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSecondaryDriverApiFactory(retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit instance.
   */
  public static SecondaryDriverApi provideSecondaryDriverApi(Retrofit retrofit) {
    SecondaryDriverApi api = ApiModule.provideSecondaryDriverApi(retrofit);
    n.n(api);
    return api;
  }

  @Override
  public SecondaryDriverApi get() {
    return provideSecondaryDriverApi(retrofitProvider.get());
  }
}
