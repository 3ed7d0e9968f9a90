package com.talvario.sdk.internal.util;

import dagger.internal.Factory;

/**
 * Dagger factory for TimeProviderImpl.
 */
public final class TimeProviderImpl_Factory implements Factory<TimeProviderImpl> {
  private static final TimeProviderImpl_Factory INSTANCE = new TimeProviderImpl_Factory();

  public static TimeProviderImpl_Factory create() {
    return INSTANCE;
  }

  public static TimeProviderImpl newInstance() {
    return new TimeProviderImpl();
  }

  @Override
  public TimeProviderImpl get() {
    return newInstance();
  }
}
