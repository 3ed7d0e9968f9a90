package com.talvario.sdk;

import app.common.Supplier;
import inject.Provider;

/**
 * Provider that creates a new LegacyBootstrapper on every call to get.
 */
public final class LegacyBtScanBootstrapper_Factory implements Provider<LegacyBootstrapper> {
  private final Supplier<CoreEnv> coreEnvProvider;

  private final Supplier<TagEnv> tagEnvProvider;

  private final Supplier<BtScan8WorkScheduler> btScan8WorkSchedulerProvider;

  public LegacyBtScanBootstrapper_Factory(Supplier<CoreEnv> coreEnvProvider,
      Supplier<TagEnv> tagEnvProvider, Supplier<BtScan8WorkScheduler> btScan8WorkSchedulerProvider) {
    this.coreEnvProvider = coreEnvProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.btScan8WorkSchedulerProvider = btScan8WorkSchedulerProvider;
  }

  public static LegacyBtScanBootstrapper_Factory create(Supplier<CoreEnv> coreEnvProvider,
      Supplier<TagEnv> tagEnvProvider, Supplier<BtScan8WorkScheduler> btScan8WorkSchedulerProvider) {
    return new LegacyBtScanBootstrapper_Factory(coreEnvProvider, tagEnvProvider, btScan8WorkSchedulerProvider);
  }

  /**
   * Builds a LegacyBootstrapper directly from ready dependencies.
   */
  public static LegacyBootstrapper newInstance(CoreEnv coreEnv, TagEnv tagEnv,
      BtScan8WorkScheduler btScan8WorkScheduler) {
    return new LegacyBootstrapper(coreEnv, tagEnv, btScan8WorkScheduler);
  }

  @Override
  public LegacyBootstrapper get() {
    // Each dependency is fetched from its supplier per call, in the order the constructor takes
    // them.
    return newInstance(coreEnvProvider.get(), tagEnvProvider.get(), btScan8WorkSchedulerProvider.get());
  }
}
