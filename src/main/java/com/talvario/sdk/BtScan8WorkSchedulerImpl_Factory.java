package com.talvario.sdk;

import androidx.work.WorkManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for BtScan8WorkSchedulerImpl.
 */
public final class BtScan8WorkSchedulerImpl_Factory implements Factory<BtScan8WorkSchedulerImpl> {
  private final Provider<WorkManager> workManagerProvider;

  public BtScan8WorkSchedulerImpl_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static BtScan8WorkSchedulerImpl_Factory create(Provider<WorkManager> workManagerProvider) {
    return new BtScan8WorkSchedulerImpl_Factory(workManagerProvider);
  }

  public static BtScan8WorkSchedulerImpl newInstance(WorkManager workManager) {
    return new BtScan8WorkSchedulerImpl(workManager);
  }

  @Override
  public BtScan8WorkSchedulerImpl get() {
    return newInstance(workManagerProvider.get());
  }
}
