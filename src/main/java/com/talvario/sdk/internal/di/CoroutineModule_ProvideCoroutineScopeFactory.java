/*
 * Dagger factory that turns a Dispatchers instance into a CoroutineScope by delegating to
 * CoroutineModule.INSTANCE.provideCoroutineScope. get() first resolves the dispatchers provider
 * and then calls the static provide method, which component code may also call directly.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.sdk.util.Dispatchers;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoroutineModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<Dispatchers> dispatchersProvider;

  public CoroutineModule_ProvideCoroutineScopeFactory(Provider<Dispatchers> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  public static CoroutineModule_ProvideCoroutineScopeFactory create(Provider<Dispatchers> dispatchersProvider) {
    return new CoroutineModule_ProvideCoroutineScopeFactory(dispatchersProvider);
  }

  public static CoroutineScope provideCoroutineScope(Dispatchers dispatchers) {
    CoroutineScope scope = CoroutineModule.INSTANCE.provideCoroutineScope(dispatchers);
    // A null scope from the module method throws an exception here, so it never reaches an
    // injected consumer.
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(dispatchersProvider.get());
  }
}
