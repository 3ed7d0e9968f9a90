package com.talvario.drivewell.app;

import com.talvario.drivewell.api.VDApi;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the gateway api into DwApp after Android has created the activity.
 */
public final class DwApp_MembersInjector implements MembersInjector<DwApp> {
  private final Provider<VDApi> vdApiProvider;

  public DwApp_MembersInjector(Provider<VDApi> vdApiProvider) {
    this.vdApiProvider = vdApiProvider;
  }

  public static MembersInjector<DwApp> create(Provider<VDApi> vdApiProvider) {
    return new DwApp_MembersInjector(vdApiProvider);
  }

  @Override
  public void injectMembers(DwApp instance) {
    injectVdApi(instance, vdApiProvider.get());
  }

  public static void injectVdApi(DwApp instance, VDApi vdApi) {
    instance.vdApi = vdApi;
  }
}
