/*
 * Supplies the WorkManager by resolving a Context from its provider on each get() and passing it
 * to SdkModule.Companion.getWorkManager.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import dagger.internal.Preconditions;
import androidx.work.WorkManager;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SdkModule_Companion_GetWorkManagerFactory implements Provider<WorkManager> {
    private final Provider<Context> contextProvider;

    public SdkModule_Companion_GetWorkManagerFactory(Provider<Context> supplier) {
        this.contextProvider = supplier;
    }

    public static SdkModule_Companion_GetWorkManagerFactory create(Provider<Context> supplier) {
        return new SdkModule_Companion_GetWorkManagerFactory(supplier);
    }

    public static WorkManager getWorkManager(Context context) {
        WorkManager workManager = SdkModule.Companion.getWorkManager(context);
        // A null WorkManager from the companion ends in a NullPointerException here rather than
        // reaching the caller.
        Preconditions.checkNotNullFromProvides(workManager);
        return workManager;
    }

    @Override
    public WorkManager get() {
        // The context is fetched anew per call, and no WorkManager is cached.
        return getWorkManager(this.contextProvider.get());
    }
}
