package com.talvario.mobilesdk.core.internal.di.module;

import androidx.appcompat.widget.n;

import com.talvario.mobilesdk.core.internal.DispatcherProvider;

import kotlinx.coroutines.b0_2;

/**
 * Unlike the no-argument providers here, this one holds its dependency and therefore has no shared
 * InstanceHolder.
 */
public final class CoroutineScopeProvider implements factory.Factory<b0_2> {
  private final injection.Provider<DispatcherProvider> provider;

  public CoroutineScopeProvider(injection.Provider<DispatcherProvider> provider) {
    this.provider = provider;
  }

  @Override
  public final b0_2 get() {
    // The dispatcher provider is resolved on every get, so each call builds its scope from the
    // provider's current value.
    return createScope(provider.get());
  }

  public static CoroutineScopeProvider create(injection.Provider<DispatcherProvider> provider) {
    return new CoroutineScopeProvider(provider);
  }

  public static b0_2 createScope(DispatcherProvider provider) {
    b0_2 result = CoroutineModule.Companion.provideScope(provider);
    // n.n is applied to the scope from CoroutineModule before it is returned.
    n.n(result);
    return result;
  }
}
