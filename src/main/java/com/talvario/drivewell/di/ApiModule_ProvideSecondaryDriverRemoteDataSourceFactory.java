/*
 * Supplies a SecondaryDriverRemoteDataSource, which ApiModule builds as a
 * SecondaryDriverRemoteDataSourceImpl around the SecondaryDriverApi taken from the injected
 * provider. Nothing is stored apart from that provider, so every get() wraps whatever API the
 * provider returns at that moment in a new data source.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSource;

import javax.inject.Provider;
public final class ApiModule_ProvideSecondaryDriverRemoteDataSourceFactory implements Provider<SecondaryDriverRemoteDataSource> {
  /**
   * This provider is read lazily in get(), so building this factory creates no API object.
   */
  private final Provider<SecondaryDriverApi> secondaryDriverApiProvider;

  public ApiModule_ProvideSecondaryDriverRemoteDataSourceFactory(
      Provider<SecondaryDriverApi> secondaryDriverApiProvider) {
    this.secondaryDriverApiProvider = secondaryDriverApiProvider;
  }

  public static ApiModule_ProvideSecondaryDriverRemoteDataSourceFactory create(
      Provider<SecondaryDriverApi> secondaryDriverApiProvider) {
    return new ApiModule_ProvideSecondaryDriverRemoteDataSourceFactory(secondaryDriverApiProvider);
  }

  public static SecondaryDriverRemoteDataSource provideSecondaryDriverRemoteDataSource(
      SecondaryDriverApi secondaryDriverApi) {
    SecondaryDriverRemoteDataSource source = ApiModule.provideSecondaryDriverRemoteDataSource(secondaryDriverApi);
    // A null from the module call becomes a NullPointerException here.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public SecondaryDriverRemoteDataSource get() {
    return provideSecondaryDriverRemoteDataSource(secondaryDriverApiProvider.get());
  }
}
