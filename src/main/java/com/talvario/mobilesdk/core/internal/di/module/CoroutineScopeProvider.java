/*
 * Builds a CoroutineScope from a DispatcherProvider. get reads the dispatcher from the injected
 * provider on each call and passes it to createScope, which delegates to the CoroutineModule
 * companion. Unlike the holder-based factories, each CoroutineScopeProvider wraps its own
 * provider.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.internal.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeProvider implements dagger.internal.Factory<CoroutineScope> {
  private final javax.inject.Provider<DispatcherProvider> provider;

  public CoroutineScopeProvider(javax.inject.Provider<DispatcherProvider> provider) {
    this.provider = provider;
  }

  @Override
  public final CoroutineScope get() {
    return createScope(provider.get());
  }

  public static CoroutineScopeProvider create(javax.inject.Provider<DispatcherProvider> provider) {
    return new CoroutineScopeProvider(provider);
  }

  public static CoroutineScope createScope(DispatcherProvider provider) {
    CoroutineScope result = CoroutineModule.Companion.provideCoroutineScope(provider);
    // Throws instead of returning a null scope, so injection fails here rather than later at the
    // point of use.
    Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
