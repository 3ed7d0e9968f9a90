/*
 * Sets DwApplication's mModel field from a Model provider. The provider is kept and read only when
 * members are injected.
 */
package com.talvario.drivewell.app;

import com.talvario.sdk.Model;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DwApplication_MembersInjector implements MembersInjector<DwApplication> {
  private final Provider<Model> mModelProvider;

  public DwApplication_MembersInjector(Provider<Model> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<DwApplication> create(Provider<Model> mModelProvider) {
    return new DwApplication_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(DwApplication instance) {
    // The provider is read on every call, so each injection gets whatever Model the provider
    // returns at that moment.
    injectMModel(instance, mModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a Model can set the field directly.
   */
  public static void injectMModel(DwApplication instance, Model mModel) {
    instance.mModel = mModel;
  }
}
