/*
 * Supplies a PiiRedacter. All three accessors route to provideInstance, which loads the
 * ApiLoggingDecorators object and then returns the shared DefaultPiiRedacter.INSTANCE, so every
 * caller receives the same redacter object.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.internal.DefaultPiiRedacter;
import com.talvario.mobilesdk.core.internal.PiiRedacter;

public final class ValueProvider implements dagger.internal.Factory {
  @Override
  public final Object get() {
    return provideInstance();
  }

  public static ValueProvider getInstance() {
    return InstanceHolder.instance();
  }

  public static PiiRedacter provideInstance() {
    // Ensures the module object is initialized
    com.talvario.mobilesdk.core.internal.ApiLoggingDecorators.INSTANCE.getClass();
    DefaultPiiRedacter redacter = DefaultPiiRedacter.INSTANCE;
    // A null INSTANCE makes this throw instead of injecting a null redacter.
    Preconditions.checkNotNullFromProvides(redacter);
    return redacter;
  }

  public final PiiRedacter provide() {
    return provideInstance();
  }

  public static final class InstanceHolder {
    private static final ValueProvider INSTANCE = new ValueProvider();

    public static ValueProvider instance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
