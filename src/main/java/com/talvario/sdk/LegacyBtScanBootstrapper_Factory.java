/*
 * Resolves the three dependencies a LegacyBtScanBootstrapper needs from their providers and passes
 * them to its constructor. create() only stores the providers; resolution waits until get().
 */
package com.talvario.sdk;

import javax.inject.Provider;
import javax.inject.Provider;

/**
 * Provider that creates a new LegacyBtScanBootstrapper on every call to get.
 */
public final class LegacyBtScanBootstrapper_Factory implements Provider<LegacyBtScanBootstrapper> {
  /**
   * The providers are stored unresolved; nothing is fetched until get() is called.
   */
  private final Provider<CoreEnv> coreEnvProvider;

  private final Provider<TagEnv> tagEnvProvider;

  private final Provider<BtScan8WorkScheduler> btScan8WorkSchedulerProvider;

  public LegacyBtScanBootstrapper_Factory(Provider<CoreEnv> coreEnvProvider,
      Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> btScan8WorkSchedulerProvider) {
    this.coreEnvProvider = coreEnvProvider;
    this.tagEnvProvider = tagEnvProvider;
    this.btScan8WorkSchedulerProvider = btScan8WorkSchedulerProvider;
  }

  /**
   * Static entry point with the same effect as the constructor: wraps the providers without
   * resolving them.
   */
  public static LegacyBtScanBootstrapper_Factory create(Provider<CoreEnv> coreEnvProvider,
      Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> btScan8WorkSchedulerProvider) {
    return new LegacyBtScanBootstrapper_Factory(coreEnvProvider, tagEnvProvider, btScan8WorkSchedulerProvider);
  }

  /**
   * Builds a LegacyBtScanBootstrapper directly from ready dependencies.
   */
  public static LegacyBtScanBootstrapper newInstance(CoreEnv coreEnv, TagEnv tagEnv,
      BtScan8WorkScheduler btScan8WorkScheduler) {
    return new LegacyBtScanBootstrapper(coreEnv, tagEnv, btScan8WorkScheduler);
  }

  @Override
  public LegacyBtScanBootstrapper get() {
    // Arguments are evaluated left to right, so the core environment is resolved first, then the
    // tag environment, then the scheduler; any sharing between calls comes from how those
    // providers are scoped.
    return newInstance(coreEnvProvider.get(), tagEnvProvider.get(), btScan8WorkSchedulerProvider.get());
  }
}
