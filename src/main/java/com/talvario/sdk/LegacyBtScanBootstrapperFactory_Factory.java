/*
 * Supplies LegacyBtScanBootstrapperFactory objects for injection, building a new one on each get()
 * from a CoreEnv, TagEnv and BtScan8WorkScheduler taken from three providers. create() wraps the
 * providers in this factory. newInstance() builds from objects that are already resolved, and
 * get() delegates to it.
 */
package com.talvario.sdk;

import javax.inject.Provider;
import javax.inject.Provider;

public final class LegacyBtScanBootstrapperFactory_Factory implements Provider<LegacyBtScanBootstrapperFactory> {
   /**
    * The providers are kept rather than resolved in the constructor, so dependencies are only
    * fetched when get() runs.
    */
   private final Provider<CoreEnv> coreEnvProvider;

   private final Provider<TagEnv> tagEnvProvider;

   private final Provider<BtScan8WorkScheduler> btScan8WorkSchedulerProvider;

   public LegacyBtScanBootstrapperFactory_Factory(Provider<CoreEnv> coreEnvProvider,
       Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> btScan8WorkSchedulerProvider) {
     this.coreEnvProvider = coreEnvProvider;
     this.tagEnvProvider = tagEnvProvider;
     this.btScan8WorkSchedulerProvider = btScan8WorkSchedulerProvider;
   }

   public static LegacyBtScanBootstrapperFactory_Factory create(Provider<CoreEnv> coreEnvProvider,
       Provider<TagEnv> tagEnvProvider, Provider<BtScan8WorkScheduler> btScan8WorkSchedulerProvider) {
     return new LegacyBtScanBootstrapperFactory_Factory(coreEnvProvider, tagEnvProvider, btScan8WorkSchedulerProvider);
   }

   public static LegacyBtScanBootstrapperFactory newInstance(CoreEnv coreEnv, TagEnv tagEnv,
       BtScan8WorkScheduler btScan8WorkScheduler) {
     return new LegacyBtScanBootstrapperFactory(coreEnv, tagEnv, btScan8WorkScheduler);
   }

   @Override
   public LegacyBtScanBootstrapperFactory get() {
     // Each call asks all three providers again, in argument order, so whether dependencies are
     // shared between results depends on how those providers are scoped.
     return newInstance(coreEnvProvider.get(), tagEnvProvider.get(), btScan8WorkSchedulerProvider.get());
   }
 }
