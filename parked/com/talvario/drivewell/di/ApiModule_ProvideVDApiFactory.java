package com.talvario.drivewell.di;

import android.app.Application;

import androidx.appcompat.widget.n;

import com.talvario.drivewell.api.VDApi;
import com.talvario.drivewell.api.VDApiService;
import com.talvario.sdk.Model;

import inject.Provider;

import app.common.Supplier;

/**
 * The three suppliers are read in order on every get(): service first, then context, then model.
 */
public final class ApiModule_ProvideVDApiFactory implements Provider<VDApi> {
  private final Supplier<VDApiService> vdApiServiceProvider;

  private final Supplier<Application> contextProvider;

  private final Supplier<Model> modelProvider;

  public ApiModule_ProvideVDApiFactory(Supplier<VDApiService> vdApiServiceProvider,
      Supplier<Application> contextProvider, Supplier<Model> modelProvider) {
    this.vdApiServiceProvider = vdApiServiceProvider;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  public static ApiModule_ProvideVDApiFactory create(
      Supplier<VDApiService> vdApiServiceProvider, Supplier<Application> contextProvider,
      Supplier<Model> modelProvider) {
    return new ApiModule_ProvideVDApiFactory(vdApiServiceProvider, contextProvider, modelProvider);
  }

  /**
   * Builds a VDApi directly from already resolved dependencies; a new instance is returned on each
   * call.
   */
  public static VDApi provideVDApi(VDApiService apiService, Application context, Model model) {
    VDApi api = ApiModule.provideVDApi(apiService, context, model);
    n.n(api);
    return api;
  }

  @Override
  public VDApi get() {
    return provideVDApi(vdApiServiceProvider.get(), contextProvider.get(), modelProvider.get());
  }
}
