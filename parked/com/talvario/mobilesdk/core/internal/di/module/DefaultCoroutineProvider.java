package com.talvario.mobilesdk.core.internal.di.module;

import kotlinx.coroutines.b0_2;
import kotlinx.coroutines.x0;

/**
 * Factory for the shared coroutine scope; no new scope is built per request.
 */
public final class DefaultCoroutineProvider implements factory.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static DefaultCoroutineProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static b0_2 provideInstance() {
    // Ensures the companion object is initialized
    CoroutineModule.Companion.getClass();
    // x0.a is a static field, so every call returns the same scope object.
    return x0.a;
  }

  public final b0_2 provide() {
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
