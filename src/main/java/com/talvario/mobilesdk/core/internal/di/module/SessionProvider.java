/*
 * Supplies a DispatcherProvider to the dependency graph. Every accessor goes through
 * provideInstance, which loads the CoroutineModule companion and then constructs a new
 * DefaultDispatcherProvider. Callers therefore never share an instance through this factory, and
 * the factory itself is a singleton held by InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import com.talvario.mobilesdk.core.internal.DefaultDispatcherProvider;
import com.talvario.mobilesdk.core.internal.DispatcherProvider;

public final class SessionProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static SessionProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static DispatcherProvider provideInstance() {
    // Ensures the companion object is initialized
    CoroutineModule.Companion.getClass();
    return new DefaultDispatcherProvider();
  }

  public final DispatcherProvider provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final SessionProvider INSTANCE = new SessionProvider();

    public static SessionProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
