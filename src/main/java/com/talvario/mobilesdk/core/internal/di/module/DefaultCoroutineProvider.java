/*
 * Hands out GlobalScope as the CoroutineScope. Every accessor goes through provideInstance, which
 * loads the CoroutineModule companion and then returns the same GlobalScope object each time. The
 * factory itself is a lazily created singleton held by InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

public final class DefaultCoroutineProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static DefaultCoroutineProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static CoroutineScope provideInstance() {
    // Ensures the companion object is initialized
    CoroutineModule.Companion.getClass();
    return GlobalScope.INSTANCE;
  }

  public final CoroutineScope provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final DefaultCoroutineProvider INSTANCE = new DefaultCoroutineProvider();

    public static DefaultCoroutineProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
