package com.talvario.sdk.btpersistentscan;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.sdk.BtScan8ConnectionUtility;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new BtReactivePlanterImpl on every get call.
 */
public final class BtReactivePlanterImpl_Factory implements Provider<BtReactivePlanterImpl> {
  private final Provider<BtScan8ConnectionUtility> connectionUtilityProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<CoroutineScope> scopeProvider;

  public BtReactivePlanterImpl_Factory(Provider<BtScan8ConnectionUtility> connectionUtilityProvider,
      Provider<Context> contextProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.connectionUtilityProvider = connectionUtilityProvider;
    this.contextProvider = contextProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  public static BtReactivePlanterImpl_Factory create(Provider<BtScan8ConnectionUtility> connectionUtilityProvider,
      Provider<Context> contextProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BtReactivePlanterImpl_Factory(connectionUtilityProvider, contextProvider, localBroadcastManagerProvider, scopeProvider);
  }

  public static BtReactivePlanterImpl newInstance(BtScan8ConnectionUtility connectionUtility, Context context,
      LocalBroadcastManager localBroadcastManager, CoroutineScope scope) {
    return new BtReactivePlanterImpl(connectionUtility, context, localBroadcastManager, scope);
  }

  @Override
  public BtReactivePlanterImpl get() {
    return newInstance(connectionUtilityProvider.get(), contextProvider.get(), localBroadcastManagerProvider.get(), scopeProvider.get());
  }
}
