package com.talvario.drivewell.di;

import androidx.appcompat.widget.n;

import com.talvario.drivewell.api.VDApiService;

import retrofit2.Retrofit;

import inject.Provider;

import app.common.Supplier;

/**
 * Each get() creates a new service proxy from the Retrofit the supplier returns at that moment.
 */
public final class ApiModule_ProvideVDApiServiceFactory implements Provider<VDApiService> {
  private final Supplier<Retrofit> retrofitProvider;

  public ApiModule_ProvideVDApiServiceFactory(Supplier<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiModule_ProvideVDApiServiceFactory create(Supplier<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideVDApiServiceFactory(retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit instance.
   */
  public static VDApiService provideVDApiService(Retrofit retrofit) {
    VDApiService service = ApiModule.provideVDApiService(retrofit);
    n.n(service);
    return service;
  }

  @Override
  public VDApiService get() {
    return provideVDApiService(retrofitProvider.get());
  }
}
