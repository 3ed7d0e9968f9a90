package com.talvario.drivewell.app;

import com.talvario.drivewell.api.VDApi;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Injects the gateway api into DashboardFragment; subclasses' injectors call injectVdApi for the
 * inherited field.
 */
public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<VDApi> vdApiProvider;

  public DashboardFragment_MembersInjector(Provider<VDApi> vdApiProvider) {
    this.vdApiProvider = vdApiProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<VDApi> vdApiProvider) {
    return new DashboardFragment_MembersInjector(vdApiProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    injectVdApi(instance, vdApiProvider.get());
  }

  public static void injectVdApi(DashboardFragment instance, VDApi vdApi) {
    instance.setVdApi(vdApi);
  }
}
