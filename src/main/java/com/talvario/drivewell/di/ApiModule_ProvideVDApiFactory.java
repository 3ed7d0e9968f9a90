/*
 * Supplies VDApi by gathering its three inputs from separate providers: the VDApiService, the
 * Application and the SDK Model. It passes them to ApiModule.provideVDApi, which constructs a new
 * VDApi on every call.
 */
package com.talvario.drivewell.di;

import android.app.Application;

import dagger.internal.Preconditions;
import com.talvario.drivewell.api.VDApi;
import com.talvario.drivewell.api.VDApiService;
import com.talvario.sdk.Model;

import javax.inject.Provider;
public final class ApiModule_ProvideVDApiFactory implements Provider<VDApi> {
  private final Provider<VDApiService> vdApiServiceProvider;

  private final Provider<Application> contextProvider;

  private final Provider<Model> modelProvider;

  /**
   * The constructor only stores the providers; none of them is queried until get().
   */
  public ApiModule_ProvideVDApiFactory(Provider<VDApiService> vdApiServiceProvider,
      Provider<Application> contextProvider, Provider<Model> modelProvider) {
    this.vdApiServiceProvider = vdApiServiceProvider;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  public static ApiModule_ProvideVDApiFactory create(
      Provider<VDApiService> vdApiServiceProvider, Provider<Application> contextProvider,
      Provider<Model> modelProvider) {
    return new ApiModule_ProvideVDApiFactory(vdApiServiceProvider, contextProvider, modelProvider);
  }

  public static VDApi provideVDApi(VDApiService apiService, Application context, Model model) {
    VDApi api = ApiModule.provideVDApi(apiService, context, model);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public VDApi get() {
    // Providers are queried in parameter order, service first. If building the service throws,
    // neither the Application nor the Model is fetched.
    return provideVDApi(vdApiServiceProvider.get(), contextProvider.get(), modelProvider.get());
  }
}
