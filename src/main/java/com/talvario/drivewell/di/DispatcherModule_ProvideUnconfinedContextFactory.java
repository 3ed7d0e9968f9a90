/*
 * Supplies the unconfined CoroutineContext held by a DispatcherModule instance through the
 * Provider interface, so code that depends only on a Provider can obtain it when needed. Each
 * get() asks the module again and rejects a null result.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;
public final class DispatcherModule_ProvideUnconfinedContextFactory implements Provider<CoroutineContext> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideUnconfinedContextFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContext get() {
    // Routes through the static helper, so both paths share the same null check.
    return provideUnconfinedContext(module);
  }

  public static DispatcherModule_ProvideUnconfinedContextFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideUnconfinedContextFactory(module);
  }

  public static CoroutineContext provideUnconfinedContext(DispatcherModule instance) {
    CoroutineContext context = instance.provideUnconfinedContext();
    // Throws rather than let a null context reach the caller.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
