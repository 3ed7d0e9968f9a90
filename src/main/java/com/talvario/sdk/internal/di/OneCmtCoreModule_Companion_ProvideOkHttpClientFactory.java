/*
 * Dagger factory that exposes an OkHttpClient obtained from CmtCore through
 * OneCmtCoreModule.Companion.provideOkHttpClient. The client comes from the core and is not
 * configured in this class. get() resolves the core provider before each call.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.mobilesdk.core.api.CmtCore;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtCoreModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CmtCore> coreProvider;

  public OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(Provider<CmtCore> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static OneCmtCoreModule_Companion_ProvideOkHttpClientFactory create(Provider<CmtCore> coreProvider) {
    return new OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(coreProvider);
  }

  public static OkHttpClient provideOkHttpClient(CmtCore core) {
    OkHttpClient client = OneCmtCoreModule.Companion.provideOkHttpClient(core);
    // Rejects a null client, so injection fails at this point instead of handing out null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(coreProvider.get());
  }
}
