/*
 * Supplies a CoroutineContext by calling provideDefaultContext on the held DispatcherModule. It
 * depends on no other provider, only on that module instance.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;
public final class DispatcherModule_ProvideDefaultContextFactory implements Provider<CoroutineContext> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideDefaultContextFactory(DispatcherModule module) {
    this.module = module;
  }

  /**
   * Static creator matching the constructor.
   */
  public static DispatcherModule_ProvideDefaultContextFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideDefaultContextFactory(module);
  }

  public static CoroutineContext provideDefaultContext(DispatcherModule instance) {
    CoroutineContext context = instance.provideDefaultContext();
    // Throws NullPointerException if the module returns a null context.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public CoroutineContext get() {
    return provideDefaultContext(module);
  }
}
