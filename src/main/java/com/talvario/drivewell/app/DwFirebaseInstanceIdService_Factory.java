/*
 * Creates DwFirebaseInstanceIdService with its API client, Model and SPService. The factory holds
 * three providers. get() resolves them and passes them to newInstance, which builds the service
 * with its no-argument constructor and then fills it through setters.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VDApi;
import com.talvario.sdk.Model;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the Firebase service and sets its injected fields; providers are read only when get is
 * called, not at factory creation.
 */
public final class DwFirebaseInstanceIdService_Factory implements Factory<DwFirebaseInstanceIdService> {
  private final Provider<VDApi> vdApiProvider;

  private final Provider<Model> mModelProvider;

  private final Provider<SPService> spServiceProvider;

  public DwFirebaseInstanceIdService_Factory(Provider<VDApi> vdApiProvider,
      Provider<Model> mModelProvider, Provider<SPService> spServiceProvider) {
    this.vdApiProvider = vdApiProvider;
    this.mModelProvider = mModelProvider;
    this.spServiceProvider = spServiceProvider;
  }

  @Override
  public DwFirebaseInstanceIdService get() {
    // Each get() call reads all three providers and returns a new service instance.
    return newInstance(vdApiProvider.get(), mModelProvider.get(), spServiceProvider.get());
  }

  public static DwFirebaseInstanceIdService_Factory create(Provider<VDApi> vdApiProvider,
      Provider<Model> mModelProvider, Provider<SPService> spServiceProvider) {
    return new DwFirebaseInstanceIdService_Factory(vdApiProvider, mModelProvider, spServiceProvider);
  }

  public static DwFirebaseInstanceIdService newInstance(VDApi vdApi, Model mModel,
      SPService spService) {
    // The service is filled through setters after construction, so its fields are unset until all
    // three calls below have run.
    DwFirebaseInstanceIdService instance = new DwFirebaseInstanceIdService();
    instance.setVdApi(vdApi);
    instance.setMModel(mModel);
    instance.setSpService(spService);
    return instance;
  }
}
