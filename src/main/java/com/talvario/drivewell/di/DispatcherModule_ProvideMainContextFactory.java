/*
 * Supplies a CoroutineContext from provideMainContext on the held DispatcherModule. The IO and
 * default factories in this package have the same shape and differ only in which module method
 * they call.
 */
package com.talvario.drivewell.di;

import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

import javax.inject.Provider;
public final class DispatcherModule_ProvideMainContextFactory implements Provider<CoroutineContext> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideMainContextFactory(DispatcherModule module) {
    this.module = module;
  }

  public static DispatcherModule_ProvideMainContextFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideMainContextFactory(module);
  }

  public static CoroutineContext provideMainContext(DispatcherModule instance) {
    CoroutineContext context = instance.provideMainContext();
    // Throws NullPointerException if the module method returns null.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public CoroutineContext get() {
    return provideMainContext(module);
  }
}
