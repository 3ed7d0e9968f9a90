/*
 * Dagger factory that selects the BtScanBootstrapper. It hands InternalConfigExtensions to
 * SdkModule.Companion.getBtScanBootstrapper along with two Providers, one for BtScan8Bootstrapper
 * and one for LegacyBtScanBootstrapperFactory. Only the extensions are resolved eagerly. The two
 * alternatives stay as Providers, so this factory builds neither, and the module method decides
 * which, if either, to obtain.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import com.talvario.sdk.BtScan8Bootstrapper;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.InternalConfigExtensions;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkModule_Companion_GetBtScanBootstrapperFactory implements Factory<BtScanBootstrapper> {
  private final Provider<InternalConfigExtensions> internalConfigExtensionsProvider;

  private final Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider;

  private final Provider<LegacyBtScanBootstrapperFactory> legacyBootstrapperFactoryProvider;

  public SdkModule_Companion_GetBtScanBootstrapperFactory(
      Provider<InternalConfigExtensions> internalConfigExtensionsProvider,
      Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider,
      Provider<LegacyBtScanBootstrapperFactory> legacyBootstrapperFactoryProvider) {
    this.internalConfigExtensionsProvider = internalConfigExtensionsProvider;
    this.btScan8BootstrapperProvider = btScan8BootstrapperProvider;
    this.legacyBootstrapperFactoryProvider = legacyBootstrapperFactoryProvider;
  }

  public static SdkModule_Companion_GetBtScanBootstrapperFactory create(
      Provider<InternalConfigExtensions> internalConfigExtensionsProvider,
      Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider,
      Provider<LegacyBtScanBootstrapperFactory> legacyBootstrapperFactoryProvider) {
    return new SdkModule_Companion_GetBtScanBootstrapperFactory(internalConfigExtensionsProvider, btScan8BootstrapperProvider, legacyBootstrapperFactoryProvider);
  }

  /**
   * Unlike the other static provide methods here, this one takes the two alternatives as Provider
   * objects rather than instances. Callers outside get() must therefore supply Providers as well.
   */
  public static BtScanBootstrapper getBtScanBootstrapper(InternalConfigExtensions extensions, Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider, Provider<LegacyBtScanBootstrapperFactory> legacyBootstrapperFactoryProvider) {
    BtScanBootstrapper btScanBootstrapper = SdkModule.Companion.getBtScanBootstrapper(extensions, btScan8BootstrapperProvider, legacyBootstrapperFactoryProvider);
    Preconditions.checkNotNullFromProvides(btScanBootstrapper);
    return btScanBootstrapper;
  }

  @Override
  public BtScanBootstrapper get() {
    // Only internalConfigExtensionsProvider.get() runs here. The other two providers are forwarded
    // untouched, so no dependency of either bootstrapper path is constructed by this line.
    return getBtScanBootstrapper(internalConfigExtensionsProvider.get(), btScan8BootstrapperProvider, legacyBootstrapperFactoryProvider);
  }
}
