/*
 * Dagger factory with no dependencies for the CoroutineScope returned by
 * CoroutineModule.INSTANCE.provideGlobalScope. create() hands out one shared factory from the
 * holder class, and each get() asks the module again.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class CoroutineModule_ProvideGlobalScopeFactory implements Factory<CoroutineScope> {
  public static final class GlobalScopeFactoryHolder {
    private static final CoroutineModule_ProvideGlobalScopeFactory INSTANCE =
            new CoroutineModule_ProvideGlobalScopeFactory();

    public static CoroutineModule_ProvideGlobalScopeFactory getInstance() {
      return INSTANCE;
    }
  }

  public CoroutineModule_ProvideGlobalScopeFactory() {
  }

  public static CoroutineModule_ProvideGlobalScopeFactory create() {
    return GlobalScopeFactoryHolder.getInstance();
  }

  public static CoroutineScope provideGlobalScope() {
    CoroutineScope scope = CoroutineModule.INSTANCE.provideGlobalScope();
    // A null scope from the module throws here instead of being injected.
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }

  @Override
  public CoroutineScope get() {
    return provideGlobalScope();
  }
}
