/*
 * Supplies the CoroutineContext that DispatcherModule.provideIoContext returns, calling it on the
 * held module each time get() runs and keeping nothing else.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;
public final class DispatcherModule_ProvideIoContextFactory implements Provider<CoroutineContext> {
  /**
   * The module is injected once at construction and reused for every get().
   */
  private final DispatcherModule module;

  public DispatcherModule_ProvideIoContextFactory(DispatcherModule module) {
    this.module = module;
  }

  public static DispatcherModule_ProvideIoContextFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideIoContextFactory(module);
  }

  public static CoroutineContext provideIoContext(DispatcherModule instance) {
    CoroutineContext context = instance.provideIoContext();
    // A null context is rejected with NullPointerException.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public CoroutineContext get() {
    return provideIoContext(module);
  }
}
