/*
 * Dagger factory for Dispatchers. It takes no inputs, so one shared factory instance is enough:
 * create() returns the holder's singleton, and get() delegates to
 * CoroutineModule.INSTANCE.provideDispatchers with a null check.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.sdk.util.Dispatchers;

import dagger.internal.Factory;

public final class CoroutineModule_ProvideDispatchersFactory implements Factory<Dispatchers> {
  /**
   * The nested holder class, and so its INSTANCE, is initialized only when getInstance is first
   * called. JVM class initialization makes this creation thread-safe and one-time.
   */
  public static final class DispatchersFactoryHolder {
    private static final CoroutineModule_ProvideDispatchersFactory INSTANCE =
            new CoroutineModule_ProvideDispatchersFactory();

    public static CoroutineModule_ProvideDispatchersFactory getInstance() {
      return INSTANCE;
    }
  }

  public CoroutineModule_ProvideDispatchersFactory() {
  }

  public static CoroutineModule_ProvideDispatchersFactory create() {
    return DispatchersFactoryHolder.getInstance();
  }

  public static Dispatchers provideDispatchers() {
    Dispatchers dispatchers = CoroutineModule.INSTANCE.provideDispatchers();
    Preconditions.checkNotNullFromProvides(dispatchers);
    return dispatchers;
  }

  @Override
  public Dispatchers get() {
    return provideDispatchers();
  }
}
