/*
 * Supplies the VDApiService interface by taking a Retrofit from its provider and calling
 * ApiModule.provideVDApiService, which lets Retrofit create the implementation.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import com.talvario.drivewell.api.VDApiService;

import retrofit2.Retrofit;

import javax.inject.Provider;
public final class ApiModule_ProvideVDApiServiceFactory implements Provider<VDApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideVDApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiModule_ProvideVDApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideVDApiServiceFactory(retrofitProvider);
  }

  public static VDApiService provideVDApiService(Retrofit retrofit) {
    VDApiService service = ApiModule.provideVDApiService(retrofit);
    // Rejects a null service with NullPointerException before any caller receives it.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  @Override
  public VDApiService get() {
    // Each call asks the Retrofit provider again, because this class holds no instance.
    return provideVDApiService(retrofitProvider.get());
  }
}
