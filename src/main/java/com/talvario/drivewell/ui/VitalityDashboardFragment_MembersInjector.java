/*
 * Fills a VitalityDashboardFragment's vdApi from two providers. injectMembers first sets the field
 * through the base dashboard fragment's injector and then sets the fragment's own vdApi, each with
 * a separate get() call. The two fields can therefore hold different instances if the providers
 * return different objects.
 */
package com.talvario.drivewell.ui;

import com.talvario.drivewell.api.VDApi;
import com.talvario.drivewell.app.DashboardFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class VitalityDashboardFragment_MembersInjector implements MembersInjector<VitalityDashboardFragment> {
  private final Provider<VDApi> vdApiProvider;

  private final Provider<VDApi> vdApiProvider2;

  public VitalityDashboardFragment_MembersInjector(Provider<VDApi> vdApiProvider,
      Provider<VDApi> vdApiProvider2) {
    this.vdApiProvider = vdApiProvider;
    this.vdApiProvider2 = vdApiProvider2;
  }

  public static MembersInjector<VitalityDashboardFragment> create(Provider<VDApi> vdApiProvider,
      Provider<VDApi> vdApiProvider2) {
    return new VitalityDashboardFragment_MembersInjector(vdApiProvider, vdApiProvider2);
  }

  @Override
  public void injectMembers(VitalityDashboardFragment instance) {
    DashboardFragment_MembersInjector.injectVdApi(instance, vdApiProvider.get());
    injectVdApi(instance, vdApiProvider2.get());
  }

  // Writes the protected field directly, which works because this class shares the fragment's
  // package.
  public static void injectVdApi(VitalityDashboardFragment instance, VDApi vdApi) {
    instance.vdApi = vdApi;
  }
}
