package com.talvario.sdk;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for FeConfigFactoryImpl.
 */
public final class FeConfigFactoryImpl_Factory implements Factory<FeConfigFactoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FeConfigFactoryImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static FeConfigFactoryImpl_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FeConfigFactoryImpl_Factory(sharedPreferencesProvider);
  }

  public static FeConfigFactoryImpl newInstance(SharedPreferences sharedPreferences) {
    return new FeConfigFactoryImpl(sharedPreferences);
  }

  @Override
  public FeConfigFactoryImpl get() {
    return newInstance(sharedPreferencesProvider.get());
  }
}
