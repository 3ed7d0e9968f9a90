/*
 * Dagger factory for DrivewellLogoutDataResetImpl, which needs an AuthenticationManager, a
 * PassThruRequester and SharedPreferences. The three providers are stored at construction. get()
 * resolves each one and passes the results to newInstance in a fixed order, and that order must
 * match the constructor's parameter order.
 */
package com.talvario.sdk.internal.datareset;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.PassThruRequester;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrivewellLogoutDataResetImpl_Factory implements Factory<DrivewellLogoutDataResetImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<PassThruRequester> passThruRequesterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DrivewellLogoutDataResetImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<PassThruRequester> passThruRequesterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.passThruRequesterProvider = passThruRequesterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static entry point for generated component code. It only wraps the providers and resolves none
   * of them, so no dependency is built until get() runs.
   */
  public static DrivewellLogoutDataResetImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<PassThruRequester> passThruRequesterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DrivewellLogoutDataResetImpl_Factory(authenticationManagerProvider, passThruRequesterProvider, sharedPreferencesProvider);
  }

  public static DrivewellLogoutDataResetImpl newInstance(AuthenticationManager authenticationManager, PassThruRequester passThruRequester, SharedPreferences sharedPreferences) {
    return new DrivewellLogoutDataResetImpl(authenticationManager, passThruRequester, sharedPreferences);
  }

  @Override
  public DrivewellLogoutDataResetImpl get() {
    // Each call asks all three providers again, so whether these dependencies are shared depends
    // on how the providers themselves are scoped.
    return newInstance(authenticationManagerProvider.get(), passThruRequesterProvider.get(), sharedPreferencesProvider.get());
  }
}
