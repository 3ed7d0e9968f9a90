/*
 * Supplies the SecondaryDriverApi interface by taking a Retrofit from its provider and letting
 * ApiModule create the implementation from it. No result is kept, so each get() also calls the
 * Retrofit provider again.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi;

import retrofit2.Retrofit;

import javax.inject.Provider;
public final class ApiModule_ProvideSecondaryDriverApiFactory implements Provider<SecondaryDriverApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSecondaryDriverApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiModule_ProvideSecondaryDriverApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSecondaryDriverApiFactory(retrofitProvider);
  }

  public static SecondaryDriverApi provideSecondaryDriverApi(Retrofit retrofit) {
    SecondaryDriverApi api = ApiModule.provideSecondaryDriverApi(retrofit);
    // Throws NullPointerException instead of handing a null API to anything built from it, such as
    // the remote data source.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public SecondaryDriverApi get() {
    return provideSecondaryDriverApi(retrofitProvider.get());
  }
}
