package com.talvario.sdk.security;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.util.Dispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for OneCmtSecretsProvider.
 */
public final class OneCmtSecretsProvider_Factory implements Factory<OneCmtSecretsProvider> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Dispatchers> dispatchersProvider;

  public OneCmtSecretsProvider_Factory(Provider<AuthenticationManager> authManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider) {
    this.authManagerProvider = authManagerProvider;
    this.scopeProvider = scopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static OneCmtSecretsProvider_Factory create(Provider<AuthenticationManager> authManagerProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider) {
    return new OneCmtSecretsProvider_Factory(authManagerProvider, scopeProvider, dispatchersProvider);
  }

  public static OneCmtSecretsProvider newInstance(AuthenticationManager authManager, CoroutineScope scope, Dispatchers dispatchers) {
    return new OneCmtSecretsProvider(authManager, scope, dispatchers);
  }

  @Override
  public OneCmtSecretsProvider get() {
    return newInstance(authManagerProvider.get(), scopeProvider.get(), dispatchersProvider.get());
  }
}
